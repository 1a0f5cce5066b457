/*
 * Fetches one banner slot on the executor thread. The banner supplies the URL parameter source for
 * its adInfo, and SlotLoader's result goes through SlotResponseHandler to an ImageLoadCallback.
 */
package com.synovan.sdk.ads.banner;

import com.synovan.ads.provider.config.slot.AdListener;
import com.synovan.ads.provider.config.slot.SlotLoader;
import com.synovan.ads.provider.config.slot.SlotResponseHandler;
import com.synovan.ads.provider.config.slot.UrlParamSource;

final class AdLoadTask implements Runnable {

    final BannerAdView bannerView;

    AdLoadTask(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void run() {
        AdListener callback = new ImageLoadCallback(this);
        SlotResponseHandler handler = new SlotResponseHandler(callback);

        // createLoader is overridable: ScaledBannerView supplies HalfScreenUrlParams instead of
        // BannerUrlParams.
        UrlParamSource loader = bannerView.createLoader(bannerView.adInfo);
        SlotLoader.loadSlot(loader, handler);
    }
}
