package com.zennenix.livevideocall.appinfo;

import android.content.Context;

/**
 * Holds the application context of the last screen that made one.
 */
public class AppContextHolder {
    public static Context context;

    public AppContextHolder(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }
}
