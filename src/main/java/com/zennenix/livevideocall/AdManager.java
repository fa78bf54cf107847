/*
 * Loads one native ad with the ad unit id from resources and renders it into whichever
 * LinearLayout the last showNativeAd call named. init sets up the SDK and starts the first load.
 * The manager listens to its own ad, so a container named before loading finishes is filled in
 * onAdLoaded, and one named afterwards is filled at once. Each reload replaces the ad, while the
 * container, activity and height stay set for the next one.
 */
package com.zennenix.livevideocall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Keeps one Audience Network native ad. A container asked for before the ad has loaded gets it
 * when it loads.
 */
public class AdManager implements NativeAdListener {

    private final Context context;
    private NativeAd nativeAd;
    private Activity activity;
    private LinearLayout container;
    private int height;

    public AdManager(Context context) {
        this.context = context;
    }

    public void init() {
        AudienceNetworkAds.initialize(context);
        reload();
    }

    public void reload() {
        nativeAd = new NativeAd(context, context.getString(R.string.native_ad_id));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    public void showNativeAd(Activity activity, LinearLayout container, int height) {
        this.activity = activity;
        this.container = container;
        this.height = height;
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            render();
        }
    }

    private void render() {
        // Only a height of exactly 300 picks the 300 template; any other value, such as 250 or
        // 500, gets the 400 one.
        NativeAdView.Type type = height == 300 ? NativeAdView.Type.HEIGHT_300 : NativeAdView.Type.HEIGHT_400;
        container.removeAllViews();
        container.addView(NativeAdView.render(activity, nativeAd, type));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check ignores load callbacks from an ad that a later reload has replaced.
        if (ad == nativeAd && container != null) {
            render();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("AdManager", adError.getErrorMessage());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
