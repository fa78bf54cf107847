/*
 * Shows the popup_activity layout and keeps the live instance in a static field. The check in
 * onDestroy stops an older instance that is finishing from clearing a newer one.
 */
package com.zennenix.livevideocall.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

public class PopupActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance, set in onCreate and cleared in onDestroy.
     */
    public static PopupActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_activity);
        instance=this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this)
            instance = null;
    }
}
