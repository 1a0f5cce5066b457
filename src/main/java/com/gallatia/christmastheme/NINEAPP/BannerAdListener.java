/*
 * Receives banner ad events for the start screen and only logs the open, load and failure events.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.util.Log;

import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.synovan.ads.AdListener;

class BannerAdListener implements AdListener {
    final Start_Activity activity;

    BannerAdListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened(Ad ad) {
        // Close and click events are deliberately empty. Only these three states are logged.
        Log.e("banner","opened");
    }

    @Override
    public void onAdClosed(Ad ad) {

    }

    @Override
    public void onAdFailed(Ad ad, AdError error) {
        Log.e("banner","error");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("banner","loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
