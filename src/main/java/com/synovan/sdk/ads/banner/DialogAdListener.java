/*
 * Ad-view listener for AdDialog. It forwards onAdClosed to any delegate, then posts a
 * DialogDismissTask to the main thread, so the ad reporting itself closed also dismisses the
 * dialog.
 */
package com.synovan.sdk.ads.banner;

import com.synovan.ads.Ad;
import com.synovan.ads.AdListener;
import com.synovan.sdk.ads.banner.support.AdListenerWrapper;
import com.b.a.core.platform.MainThread;

public final class DialogAdListener extends AdListenerWrapper {

    final AdDialog dialog;

    public DialogAdListener(AdDialog dialog, AdListener delegate) {
        super(delegate);
        this.dialog = dialog;
    }

    @Override
    public final void onAdClosed(Ad ad) {
        super.onAdClosed(ad);
        MainThread.post(new DialogDismissTask(this));
    }
}
