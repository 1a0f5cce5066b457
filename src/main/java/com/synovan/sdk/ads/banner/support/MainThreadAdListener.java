/*
 * Moves every ad event onto the main thread. Each callback, when a delegate exists, posts a
 * matching notifier runnable that later calls the delegate with the captured arguments. The caller
 * returns before the delegate runs, so posted events arrive in call order but after the calling
 * code has continued. The delegate null check happens here at post time, which is why the
 * notifiers call the final delegate field without their own check.
 */
package com.synovan.sdk.ads.banner.support;

import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.synovan.ads.AdListener;
import com.b.a.core.platform.MainThread;

public final class MainThreadAdListener extends AdListenerWrapper {

    public MainThreadAdListener(AdListener delegate) {
        super(delegate);
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        if (delegate != null) {
            MainThread.post(new LoadedNotifier(this, ad));
        }
    }

    @Override
    public final void onAdFailed(Ad ad, AdError error) {
        if (delegate != null) {
            MainThread.post(new FailedNotifier(this, ad, error));
        }
    }

    @Override
    public final void onAdOpened(Ad ad) {
        if (delegate != null) {
            MainThread.post(new OpenedNotifier(this, ad));
        }
    }

    @Override
    public final void onAdClosed(Ad ad) {
        if (delegate != null) {
            MainThread.post(new ClosedNotifier(this, ad));
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (delegate != null) {
            MainThread.post(new ClickedNotifier(this, ad));
        }
    }
}
