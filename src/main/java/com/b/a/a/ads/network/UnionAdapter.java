/*
 * Wraps the SDK's own ad view for the mediation callbacks. A banner load builds a BannerAdView. An
 * interstitial load builds an AdDialog and uses the dialog's view. Both load a request carrying
 * the publisher key from the request values, and the AdListener methods pass the view's events on
 * to whichever callback the latest load stored. A load must therefore come before any event
 * reaches this adapter, and show() relies on the dialog that only an interstitial load creates.
 */
package com.b.a.a.ads.network;

import android.content.Context;
import android.view.ViewGroup;

import com.b.a.a.ads.AdProvider;
import com.b.a.core.data.AdInfo;
import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.synovan.ads.AdListener;
import com.synovan.ads.AdRequest;
import com.synovan.ads.AdSize;
import com.synovan.sdk.ads.banner.AdDialog;
import com.synovan.sdk.ads.banner.BannerAdView;
import com.synovan.sdk.ads.banner.DialogAdListener;
import com.synovan.sdk.ads.network.adapter.listener.AdCallback;
import com.synovan.sdk.ads.network.adapter.listener.BannerCallback;
import com.synovan.sdk.ads.network.adapter.listener.BannerLoader;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialCallback;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialLoader;

/**
 * The SDK's own ad network: a banner through BannerAdView, an interstitial through AdDialog. The
 * view's events are passed on to the mediation callback.
 */
public final class UnionAdapter implements BannerLoader, InterstitialLoader, AdListener {

    /**
     * The callback of the latest load, banner or interstitial; a second load replaces it.
     */
    private AdCallback callback;
    private BannerAdView adView;
    private AdDialog dialog;

    @Override
    public void load(BannerCallback callback, Context context, AdProvider networkConfig, AdInfo requestParams) {
        this.callback = callback;
        adView = new BannerAdView(context, AdSize.BANNER);
        adView.setAdListener(this);
        adView.load(toRequest(requestParams));
    }

    @Override
    public void load(InterstitialCallback callback, Context context, AdProvider networkConfig, AdInfo requestParams) {
        this.callback = callback;
        dialog = new AdDialog(context);
        // The dialog's own view is kept as adView, so getContainer() and destroy() work on it for
        // interstitials too.
        adView = dialog.adView;
        // the dialog's listener reports the dismiss, and dismisses the dialog when the ad closes
        dialog.dialogListener = new DialogAdListener(dialog, this);
        adView.setAdListener(dialog.dialogListener);
        adView.load(toRequest(requestParams));
    }

    private static AdRequest toRequest(AdInfo info) {
        // The value under key 101, or null when it was never set, becomes the publisher key of the
        // request.
        return AdRequest.builder().setPubKey((String) info.get(101, null)).build();
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void destroy() {
        // Before any load there is no view to detach from.
        if (adView != null) {
            adView.setAdListener(null);
        }
    }

    @Override
    public String getUnitId() {
        return "union";
    }

    @Override
    public ViewGroup getContainer() {
        return adView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        callback.onAdReady(this);
    }

    @Override
    public void onAdFailed(Ad ad, AdError error) {
        callback.onAdFailed(this, error);
    }

    @Override
    public void onAdOpened(Ad ad) {
        // The shown event goes out through the callback type the latest load received: a banner
        // callback, otherwise an interstitial one.
        if (callback instanceof BannerCallback) {
            ((BannerCallback) callback).onAdShown(this);
        } else {
            ((InterstitialCallback) callback).onAdShown(this);
        }
    }

    @Override
    public void onAdClosed(Ad ad) {
        callback.onAdClosed(this);
    }

    @Override
    public void onAdClicked(Ad ad) {
        callback.onAdClicked(this);
    }
}
