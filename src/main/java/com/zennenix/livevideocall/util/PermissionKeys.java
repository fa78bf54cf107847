package com.zennenix.livevideocall.util;

/**
 * Keys of preferences, Intent extras and server event members.
 */
public class PermissionKeys {
    public static final String statusKey = "statusKey";
    public static final String EXTRA_RESULT = "extra_result";
    public static final String ROOM_ID = "roomId";
    public static final String CALL_INFO = "callInfo";
    public static final String GENDER = "gender";
}
