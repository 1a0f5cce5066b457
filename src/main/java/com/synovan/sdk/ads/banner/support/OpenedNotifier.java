package com.synovan.sdk.ads.banner.support;

import com.synovan.ads.Ad;

/**
 * Runs on the main thread and delivers onAdOpened to the delegate.
 */
final class OpenedNotifier implements Runnable {

    final MainThreadAdListener wrapper;
    final Ad ad;

    OpenedNotifier(MainThreadAdListener wrapper, Ad ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // wrapper.delegate is read when the task runs, not when it was posted.
        wrapper.delegate.onAdOpened(ad);
    }
}
