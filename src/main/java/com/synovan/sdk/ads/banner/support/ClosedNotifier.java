/*
 * Runnable posted by MainThreadAdListener that delivers onAdClosed to the delegate on the main
 * thread. It has no null check of its own; the poster checks first.
 */
package com.synovan.sdk.ads.banner.support;

import com.synovan.ads.Ad;

final class ClosedNotifier implements Runnable {

    final MainThreadAdListener wrapper;
    final Ad ad;

    ClosedNotifier(MainThreadAdListener wrapper, Ad ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public final void run() {
        wrapper.delegate.onAdClosed(ad);
    }
}
