package com.gallatia.christmastheme.NINEAPP;

import android.util.Log;

import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.synovan.ads.AdListener;

class InterstitialListener implements AdListener {
    final Start_Activity activity;

    InterstitialListener(Start_Activity any) {
        activity = any;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Identity check ignores callbacks for any other ad, or after the field is cleared.
        if (ad == activity.interstitialAd) {
            Log.e("app","onloaded");
        }
    }

    @Override
    public void onAdClosed(Ad ad) {
        if (ad == activity.interstitialAd) {
            Log.e("app","closed");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdFailed(Ad ad, AdError error) {
        if (ad == activity.interstitialAd) {
            Log.e("app",error.getMessage());
        }
    }

    /**
     * Calls show() when the SDK reports the ad opened, for the current ad only.
     */
    @Override
    public void onAdOpened(Ad ad) {
        Log.e("app","opened");
        if (ad == activity.interstitialAd) {
            activity.interstitialAd.show();
        }
    }
}
