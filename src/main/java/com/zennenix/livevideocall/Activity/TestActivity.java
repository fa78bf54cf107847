/*
 * Shows test_activity and makes sure the shared ad manager on ActivityStart exists: an existing
 * one is reloaded, otherwise a new one is made with this screen as context and initialized.
 */
package com.zennenix.livevideocall.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zennenix.livevideocall.AdManager;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

public class TestActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_activity);

        if(ActivityStart.adManager!=null) {
            ActivityStart.adManager.reload();

        }
        else
        {
            ActivityStart.adManager=new AdManager(this);
            ActivityStart.adManager.init();

        }
    }
}
