/*
 * Runs a five-second countdown on the continue button, updated once a second by a task that posts
 * itself again, with a native ad shown below. The button gets its click listener only when the
 * count reaches zero; centerImage works from the start. Either tap, or a result under request code
 * 100, finishes with RESULT_OK. Back finishes without setting a result.
 */
package com.zennenix.livevideocall.Activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zennenix.livevideocall.AdManager;
import com.zennenix.livevideocall.databinding.RippleCallBindingBase;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Shown after a call. Tapping centerImage, or the continue button once its countdown ends, returns
 * RESULT_OK, and MainActivity then starts a new search.
 */
public class TimeOverActivity extends AppCompatActivity implements View.OnClickListener
{

    RippleCallBindingBase binding;
    /**
     * Counts down from 5; the first tick runs at once through post, so the label first reads
     * Continue in 04.
     */
    int secondsLeft=5;
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.time_over);

        setupViews();
        // Reuses the shared ad manager on ActivityStart or creates and initializes one; both
        // branches then show the native ad in adView.
        if(ActivityStart.adManager!=null) {
            ActivityStart.adManager.reload();
            ActivityStart.adManager.showNativeAd(this, binding.adView,400);
        }
        else
        {
            ActivityStart.adManager=new AdManager(this);
            ActivityStart.adManager.init();
            ActivityStart.adManager.showNativeAd(this, binding.adView,400);
        }
    }
    private  void setupViews()
    {
        getIntent().getExtras();
        binding.callDurationText.setText(String.format("Meet New strangers ..."));
        binding.connituneButton.setText(String.format("%02d", secondsLeft));
        binding.connituneButton.setText("Continue");
        binding.centerImage.setOnClickListener(this);
        handler.post(countdownTask);
    }
     @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.connitune_button:
            case R.id.centerImage:
                setResult(RESULT_OK, new Intent());
                finish();
                break;

        }
    }
    Runnable countdownTask= new Runnable() {
        @Override
        public void run() {
            // Trace: 5 drops to 4 at once, then to 3, 2, 1 and 0 one second apart. At 0 the label
            // resets, the listener is attached and no further post is made.
            secondsLeft-=1;
            binding.connituneButton.setText(String.format("Continue in %02d", secondsLeft));
            if(secondsLeft==0)
            {
                binding.connituneButton.setText("Continue");
                binding.connituneButton.setOnClickListener(TimeOverActivity.this);

            }else
            {
            handler.postDelayed(this,1000);
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 100:
                 {
                setResult(RESULT_OK,new Intent());
                finish();
                finish();
            }
            break;
        }
    }

     @Override
    public void onBackPressed() {

         finish();
    }
}
