/*
 * Receives a config status from ConfigLoader and decides whether the banner may load. Status 0 or
 * 1 with a slot URL in AdSettings queues an AdLoadTask. Status 2, or 0/1 without a slot URL,
 * reports error 1002 to the banner's listener. Any other status does nothing.
 */
package com.synovan.sdk.ads.banner;

import com.synovan.ads.AdError;
import com.synovan.ads.provider.config.prefs.AdSettings;
import com.sdk.lib.common.task.Callback;
import com.sdk.lib.common.executor.ExecutorHolder;
import com.sdk.lib.common.instance.InstanceCache;

final class AdConfigCallback implements Callback {

    final BannerAdView bannerView;

    AdConfigCallback(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void accept(Object status) {
        // Unboxing throws if status is null or is not an Integer.
        switch ((Integer) status) {
            case 0:
            case 1:
                AdSettings settings = InstanceCache.getInstance(AdSettings.class);
                if (settings.hasSlotUrl()) {
                    // The load runs on the shared executor, not the caller's thread. AdLoadTask
                    // reads bannerView.adInfo, which load() sets before registering this callback.
                    ExecutorHolder.getExecutor().execute(new AdLoadTask(bannerView));
                    break;
                }
                // without slot settings the load fails like case 2
            case 2:
                bannerView.listener.onAdFailed(bannerView, new AdError(1002, "no configuration"));
                break;

            default:
                break;
        }
    }
}
