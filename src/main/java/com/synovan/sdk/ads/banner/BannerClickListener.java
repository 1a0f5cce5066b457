package com.synovan.sdk.ads.banner;

import android.view.View;

import com.synovan.sdk.ads.banner.tracking.ClickTracker;

/**
 * Click handler for the banner image. It does nothing until a load has succeeded and set
 * loadResult.
 */
final class BannerClickListener implements View.OnClickListener {

    final BannerAdView bannerView;

    BannerClickListener(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void onClick(View v) {
        if (bannerView.loadResult != null) {
            // A click reports onAdClicked to the listener, then sends the click URL to the tracker.
            bannerView.listener.onAdClicked(bannerView);
            ClickTracker.track(bannerView.loadResult.clickUrl);
        }
    }
}
