/*
 * Runnable posted by MainThreadAdListener that delivers onAdLoaded to the delegate on the main
 * thread. It has no null check of its own; the poster checks first.
 */
package com.synovan.sdk.ads.banner.support;

import com.synovan.ads.Ad;

final class LoadedNotifier implements Runnable {

    final MainThreadAdListener wrapper;
    final Ad ad;

    LoadedNotifier(MainThreadAdListener wrapper, Ad ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public final void run() {
        wrapper.delegate.onAdLoaded(ad);
    }
}
