/*
 * Reports NETWORK_ERROR through the banner's callback; BannerView.loadAd posts it when there is no
 * connection.
 */
package com.synovan.ads;

final class BannerFailRunnable implements Runnable {
    final BannerView banner;

    BannerFailRunnable(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override
    public final void run() {
        this.banner.bannerListener.onAdFailed(null, AdError.NETWORK_ERROR);
    }
}
