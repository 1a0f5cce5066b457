/*
 * Runnable posted by MainThreadAdListener that delivers onAdFailed, with the captured ad and
 * error, to the delegate on the main thread. It has no null check of its own; the poster checks
 * first.
 */
package com.synovan.sdk.ads.banner.support;

import com.synovan.ads.Ad;
import com.synovan.ads.AdError;

final class FailedNotifier implements Runnable {

    final MainThreadAdListener wrapper;
    final Ad ad;
    final AdError error;

    FailedNotifier(MainThreadAdListener wrapper, Ad ad, AdError error) {
        this.wrapper = wrapper;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public final void run() {
        wrapper.delegate.onAdFailed(ad, error);
    }
}
