/*
 * Reports NETWORK_ERROR through the interstitial's callback; InterstitialAd.loadAd posts it
 * through MainThread when there is no connection.
 */
package com.synovan.ads;

final class InterstitialFailRunnable implements Runnable {
    final InterstitialAd interstitial;

    InterstitialFailRunnable(InterstitialAd interstitialAd) {
        this.interstitial = interstitialAd;
    }

    @Override
    public final void run() {
        this.interstitial.interstitialListener.onAdFailed(null, AdError.NETWORK_ERROR);
    }
}
