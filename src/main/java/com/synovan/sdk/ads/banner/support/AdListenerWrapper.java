/*
 * Base AdListener that forwards each of its five events to an optional delegate and does nothing
 * when the delegate is null. Subclasses either add behaviour to one event, as DialogAdListener
 * does on close, or replace all five, as MainThreadAdListener does to move delivery to the main
 * thread.
 */
package com.synovan.sdk.ads.banner.support;

import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.synovan.ads.AdListener;

public class AdListenerWrapper implements AdListener {

    protected final AdListener delegate;

    public AdListenerWrapper(AdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (delegate != null) {
            delegate.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailed(Ad ad, AdError error) {
        if (delegate != null) {
            delegate.onAdFailed(ad, error);
        }
    }

    @Override
    public void onAdOpened(Ad ad) {
        if (delegate != null) {
            delegate.onAdOpened(ad);
        }
    }

    @Override
    public void onAdClosed(Ad ad) {
        if (delegate != null) {
            delegate.onAdClosed(ad);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (delegate != null) {
            delegate.onAdClicked(ad);
        }
    }
}
