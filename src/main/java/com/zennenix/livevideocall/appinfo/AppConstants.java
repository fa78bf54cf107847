package com.zennenix.livevideocall.appinfo;

public class AppConstants {
    /**
     * Setting: the hashed id of the device that the Audience Network serves test ads to.
     */
    public static final String installId = "00000000-0000-0000-0000-000000000000";
}
