/*
 * Slot request parameters for half-screen ads: the default set plus adtype=half_screen.
 */
package com.synovan.ads.provider.config.slot;

import android.net.Uri;

import com.b.a.core.data.AdInfo;

public final class HalfScreenUrlParams extends DefaultUrlParams {
    public HalfScreenUrlParams(AdInfo publisherInfo) {
        super(publisherInfo);
    }

    @Override
    public final boolean appendParams(Uri.Builder uriBuilder) {
        // The adtype is added only after the base parameters succeed; otherwise false goes back to
        // SlotLoader unchanged.
        if (!super.appendParams(uriBuilder)) {
            return false;
        } else {
            uriBuilder.appendQueryParameter("adtype", "half_screen");
            return true;
        }
    }
}
