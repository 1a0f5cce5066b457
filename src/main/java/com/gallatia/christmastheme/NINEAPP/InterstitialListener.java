/*
 * Listens for interstitial ad events on the start screen and shows the ad as soon as it has
 * loaded. Each event is acted on only when it concerns the ad currently held by the activity.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.util.Log;

import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.synovan.ads.AdListener;

class InterstitialListener implements AdListener {
    final Start_Activity activity;

    InterstitialListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check ignores events for any other ad. It also ignores late events once
        // onDestroy has cleared the field.
        if (ad == activity.interstitialAd) {
            Log.e("app","onloaded");
            activity.interstitialAd.show();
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
        // Logs only the SDK's error message and makes no retry.
        if (ad == activity.interstitialAd) {
            Log.e("app",error.getMessage());
        }
    }

    /**
     * Called once the ad is shown; show() is called when it loads, for the current ad only.
     */
    @Override
    public void onAdOpened(Ad ad) {
        Log.e("app","opened");
    }
}
