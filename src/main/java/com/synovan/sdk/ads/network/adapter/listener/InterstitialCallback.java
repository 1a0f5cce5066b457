/*
 * Interstitial counterpart of BannerCallback, adding a shown event to AdCallback.
 */
package com.synovan.sdk.ads.network.adapter.listener;

/**
 * Interstitial callback interface
 */
public interface InterstitialCallback extends AdCallback {

    void onAdShown( AdContainer adLoaderWrapper );
}
