/*
 * Maps adapter callbacks onto InterstitialAd and its AdListener. On success it notifies the
 * listener, or shows the ad at once when no listener is set. On failure it sends the next queued
 * InterstitialRequestTask, and it reports only when the queue runs dry or the code is
 * NETWORK_ERROR. Clicks, closes and shows are forwarded with the interstitial as the Ad.
 */
package com.synovan.ads;

import com.synovan.sdk.ads.network.adapter.listener.AdContainer;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialCallback;
import com.synovan.sdk.ads.network.adapter.task.InterstitialRequestTask;
import com.synovan.sdk.ads.mediation.core.stats.MediationEvents;
import com.b.a.core.data.AdInfo;
import com.synovan.core.log.Logger2;

final class InterstitialAdListener2 implements InterstitialCallback {
    final InterstitialAd interstitial;

    InterstitialAdListener2(InterstitialAd interstitialAd) {
        this.interstitial = interstitialAd;
    }

    @Override
    public final void onAdReady(AdContainer ad) {
        String unitId = ad != null ? ad.getUnitId() : "";
        // Key 101 is where setPubKey stores the key; "" is used when the request has none.
        String pubKey = (String) AdInfo.nullSafeGet(this.interstitial.requestData, 101, "");
        MediationEvents.logResultEvent("interstitial_success", pubKey, unitId, 0);
        Logger2.log("Interstitial", "[%s][%s]AdLoaded", unitId, pubKey);
        if (interstitial.adListener != null) {
            interstitial.adListener.onAdLoaded(this.interstitial);
        } else {
            // With no listener to decide when, the ad is shown as soon as it loads.
            this.interstitial.show();
        }
        // Clears the queue after notifying; the shared executor stays up for other ads.
        this.interstitial.pendingAdapters.clear();
    }

    @Override
    public final void onAdFailed(AdContainer ad, AdError error) {
        String unitId = ad != null ? ad.getUnitId() : "";
        String pubKey = (String) AdInfo.nullSafeGet(this.interstitial.requestData, 101, "");
        MediationEvents.logResultEvent("interstitial_fail", pubKey, unitId, error.getCode());
        Logger2.log("Interstitial", "[%s][%s]AdError<%d><%s>", unitId, pubKey, error.getCode(), error.getMessage());
        // default comes first and falls into case 1000 once the queue is empty. Example: with one
        // task queued, NO_FILL sends that task; if it fails too, destroy runs and onAdFailed
        // reaches the listener. Code 1000 goes straight to reporting.
        switch (error.getCode()) {
            default:
                if (!this.interstitial.pendingAdapters.isEmpty()) {
                    this.interstitial.currentAdapter = ((InterstitialRequestTask) this.interstitial.pendingAdapters.poll());
                    this.interstitial.currentAdapter.sendRequest();
                    break;
                }
                // no adapter left to try: report the failure
            case 1000:
                // destroy also clears any remaining tasks before the listener hears of the
                // failure.
                this.interstitial.destroy();
                if (this.interstitial.adListener != null) {
                    this.interstitial.adListener.onAdFailed(this.interstitial, error);
                }
                break;
        }
    }

    @Override
    public final void onAdClicked(AdContainer ad) {
        if (this.interstitial.adListener != null) {
            this.interstitial.adListener.onAdClicked(this.interstitial);
        }
    }

    @Override
    public final void onAdClosed(AdContainer ad) {
        if (this.interstitial.adListener != null) {
            this.interstitial.adListener.onAdClosed(this.interstitial);
        }
    }

    @Override
    public final void onAdShown(AdContainer ad) {
        if (this.interstitial.adListener != null) {
            this.interstitial.adListener.onAdOpened(this.interstitial);
        }
    }
}
