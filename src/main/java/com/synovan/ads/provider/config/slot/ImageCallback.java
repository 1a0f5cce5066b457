/*
 * Finishes an ad load when its image download returns. It attaches the Drawable and reports
 * success, or reports failure when the result is null. It reports through the listener of the
 * SlotResponseHandler that created it.
 */
package com.synovan.ads.provider.config.slot;

import android.graphics.drawable.Drawable;

import com.synovan.sdk.ads.banner.support.AdLoadListener;
import com.sdk.lib.common.task.Callback;

final class ImageCallback implements Callback {
    final SlotResponseHandler handler;
    final AdLoadListener ad;

    ImageCallback(SlotResponseHandler handler, AdLoadListener ad) {
        this.handler = handler;
        this.ad = ad;
    }

    @Override
    public final void accept(Object result) {
        // The result must be a Drawable or null; any other type throws ClassCastException here.
        Drawable drawable = (Drawable) result;
        if (drawable == null) {
            this.handler.listener.onAdFailed(new Exception("failed to download ad image!"));
        } else {
            this.ad.image = drawable;
            this.handler.listener.onAdLoaded(this.ad);
        }

    }
}
