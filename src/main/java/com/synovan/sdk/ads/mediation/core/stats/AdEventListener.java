package com.synovan.sdk.ads.mediation.core.stats;

import com.synovan.ads.AdError;
import com.synovan.sdk.ads.network.adapter.listener.AdCallback;
import com.synovan.sdk.ads.network.adapter.listener.AdContainer;

/**
 * Passes a loader's events on to the ad's callback; carries the publisher id and unit id of the
 * request it was made for.
 */
public abstract class AdEventListener implements AdCallback {
    /**
     * Set after construction; null until the creator fills it.
     */
    public String pub;
    public String src;
    /**
     * Every event is forwarded unchanged; an override that skips super keeps the event from the
     * callback.
     */
    private final AdCallback callback;

    public AdEventListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdReady(AdContainer adLoaderWrapper) {
        callback.onAdReady(adLoaderWrapper);
    }

    @Override
    public void onAdFailed(AdContainer adLoaderWrapper, AdError adError) {
        callback.onAdFailed(adLoaderWrapper, adError);
    }

    @Override
    public void onAdClicked(AdContainer adLoaderWrapper) {
        callback.onAdClicked(adLoaderWrapper);
    }

    @Override
    public void onAdClosed(AdContainer adLoaderWrapper) {
        callback.onAdClosed(adLoaderWrapper);
    }
}
