/*
 * Shows the start screen and, on each tap of its Start view, opens MainActivity on top of it. The
 * static ad manager field is state that other screens can read, and nothing in this class sets it.
 */
package com.zennenix.livevideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zennenix.livevideocall.AdManager;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Opened by the splash. Holds the ad manager that the other screens share; Start opens
 * MainActivity.
 */
public class ActivityStart extends AppCompatActivity implements View.OnClickListener {

    public static AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new MainActivity is started for every tap, since no flag reuses an existing one.
        startActivity(new Intent(ActivityStart.this, MainActivity.class));
    }
}
