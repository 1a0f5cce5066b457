/*
 * Adds a shown event to the shared ad events for banners.
 */
package com.synovan.sdk.ads.network.adapter.listener;

/**
 * Banner callback interface
 */
public interface BannerCallback extends AdCallback {

    void onAdShown( AdContainer adLoaderWrapper );
}
