/*
 * Static helpers that read a saved permission status and show a long Snackbar.
 */
package com.zennenix.livevideocall.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

public class UiHelper
{
    public static String getPermissionStatus(Context context){
        // Returns null when no status has been stored under that key.
        return context.getSharedPreferences("permissionStatus",Context.MODE_PRIVATE).getString(PermissionKeys.statusKey,null);
    }


    public static void showSnackbar(View v,String message){
        Snackbar.make(v,message,Snackbar.LENGTH_LONG).show();


    }
}
