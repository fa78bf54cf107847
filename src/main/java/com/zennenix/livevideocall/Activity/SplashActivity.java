/*
 * Shows a progress animation, sets up the Facebook SDK, app event logging and an ads test device
 * id, then opens ActivityStart after a fixed delay. All the setup runs in onCreate before the
 * delay is scheduled.
 */
package com.zennenix.livevideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.zennenix.livevideocall.appinfo.AppConstants;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

import ir.alirezabdn.wp7progress.WP7ProgressBar;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Main-thread handler that holds the delayed hand-off; onDestroy clears every pending message,
     * so a destroyed splash never starts ActivityStart.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        WP7ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.showProgressBar();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(SplashActivity.this);
        // Registers the install id from AppConstants as an ads test device.
        AdSettings.addTestDevice(AppConstants.installId);
        openMainAfterDelay();
    }

    /**
     * Opens ActivityStart after 4000 ms, unless the splash is destroyed first. The splash is
     * finished so that Back does not return to it.
     */
    public void openMainAfterDelay() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this,
                        ActivityStart.class);
                startActivity(intent);
                finish();
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
