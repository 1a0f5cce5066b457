/*
 * Slot request parameters for banner ads: the default set plus adtype=banner.
 */
package com.synovan.ads.provider.config.slot;

import android.net.Uri;

import com.b.a.core.data.AdInfo;

public final class BannerUrlParams extends DefaultUrlParams {
    public BannerUrlParams(AdInfo publisherInfo) {
        super(publisherInfo);
    }

    @Override
    public final boolean appendParams(Uri.Builder uriBuilder) {
        // The adtype is added only when the base parameters succeeded, and a false result is
        // passed straight back to SlotLoader.
        if (!super.appendParams(uriBuilder)) {
            return false;
        } else {
            uriBuilder.appendQueryParameter("adtype", "banner");
            return true;
        }
    }
}
