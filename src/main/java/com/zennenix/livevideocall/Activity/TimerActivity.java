/*
 * Shows a 10-second countdown with a native ad and closes itself when the countdown ends. Back is
 * ignored until the timer finishes, and the static instance points at the live screen until it is
 * destroyed.
 */
package com.zennenix.livevideocall.Activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenix.livevideocall.AdManager;

import java.util.concurrent.TimeUnit;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

public class TimerActivity extends AppCompatActivity
{
    /**
     * Cleared in onDestroy only if it still refers to this screen.
     */
    public static TimerActivity instance;
    TextView timerText;
    LinearLayout adContainer;
    String timeValue;
    /**
     * Guards onBackPressed. Only onFinish sets it to true, and that same call finishes the screen,
     * so Back does nothing for the whole countdown.
     */
    Boolean finished = false;
    CountDownTimer countDownTimer;

    @Override
    public void onBackPressed()
    {
        if (finished)
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_activity);
        instance = this;

        timerText = findViewById(R.id.timer);
        adContainer = findViewById(R.id.ad_view);

        timeValue = getIntent().getStringExtra("time");
        // Reuses the shared ad manager on ActivityStart when there is one; otherwise it creates
        // one, shows the ad, and then initializes it.
        if (ActivityStart.adManager != null) {

            ActivityStart.adManager.showNativeAd(this, adContainer,400);
        }
        else
        {

            ActivityStart.adManager = new AdManager( this);
             ActivityStart.adManager.showNativeAd(this, adContainer,400);
            ActivityStart.adManager.init();

        }

        // 10 seconds with a 1-second tick. Each tick shows the seconds within the current minute,
        // so 9400 ms left gives 9 - 0 = "09". When the countdown finishes, the screen closes
        // itself. It is cancelled when the screen is destroyed.
        countDownTimer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                finished = false;
                String hms = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timerText.setText(hms);
            }

            public void onFinish() {
                finished = true;
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling means no tick or onFinish runs against a destroyed screen.
        countDownTimer.cancel();
        if (instance == this)
            instance = null;
    }

    }
