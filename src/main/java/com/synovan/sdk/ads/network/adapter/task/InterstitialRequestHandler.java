package com.synovan.sdk.ads.network.adapter.task;

import com.synovan.sdk.ads.mediation.core.stats.AdEventListener;
import com.synovan.sdk.ads.network.adapter.listener.AdCallback;
import com.synovan.sdk.ads.network.adapter.listener.AdContainer;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialCallback;

/**
 * Used to bridge the callback events between the Task and the Interstitial Ad
 */
final class InterstitialRequestHandler extends AdEventListener implements InterstitialCallback {

    final InterstitialRequestTask task;

    /**
     * The callback goes to the base listener for the common events; the task is kept to reach its
     * listener for the shown event.
     */
    public InterstitialRequestHandler(InterstitialRequestTask task, AdCallback callback) {
        super(callback);
        this.task = task;
    }

    /**
     * Forwards the shown event to the task's listener
     */
    @Override
    public final void onAdShown(AdContainer adLoaderWrapper) {
        // Reads the task's listener at call time, so it sees that field's current value.
        task.adListener.onAdShown(adLoaderWrapper);
    }
}
