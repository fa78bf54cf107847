package com.zennenix.livevideocall.util;

import android.Manifest;

public class AppPermissions {
    /** What a call needs: the camera and the microphone. */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
