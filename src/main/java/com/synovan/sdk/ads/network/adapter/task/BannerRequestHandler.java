package com.synovan.sdk.ads.network.adapter.task;

import com.synovan.sdk.ads.mediation.core.stats.AdEventListener;
import com.synovan.sdk.ads.network.adapter.listener.AdCallback;
import com.synovan.sdk.ads.network.adapter.listener.AdContainer;
import com.synovan.sdk.ads.network.adapter.listener.BannerCallback;

/**
 * Used to bridge the callback events between the Task and the banner Ad
 */
final class BannerRequestHandler extends AdEventListener implements BannerCallback {

    final BannerRequestTask task;

    /**
     * The callback goes to the base listener for the common events; the task is kept for the shown
     * event.
     */
    public BannerRequestHandler(BannerRequestTask task, AdCallback callback) {
        super(callback);
        this.task = task;
    }

    /**
     * Forwards the shown event to the task's listener
     */
    @Override
    public final void onAdShown(final AdContainer adLoaderWrapper) {
        // Reads the task's listener at call time, so it sees that field's current value.
        task.adListener.onAdShown(adLoaderWrapper);
    }
}
