/*
 * Builds a confirmation dialog for the given activity. The positive Yes button finishes that
 * activity, and the negative No button only dismisses the dialog, leaving the activity as it was.
 */
package com.zennenix.livevideocall;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks whether to leave: Yes finishes the activity, No dismisses the dialog.
 */
public class ExitDialog extends AlertDialog {

    public ExitDialog(final Activity activity) {
        super(activity);
        // The dialog is only built here, and the caller still has to show it.
        setMessage("Do you want to exit?");
        setButton(BUTTON_POSITIVE, "Yes", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        setButton(BUTTON_NEGATIVE, "No", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
