package com.synovan.sdk.ads.network.adapter.listener;

import android.content.Context;

import com.b.a.a.ads.AdProvider;
import com.b.a.core.data.AdInfo;

/**
 * Interface to handle the interstitial ad loading request
 */
public interface InterstitialLoader extends AdContainer {

    /**
     * Starts loading; results arrive through the given callback, which the request task wraps in
     * its own handler.
     */
    void load( InterstitialCallback callback, Context context, AdProvider networkConfig, AdInfo requestParams );

    /**
     * Shows the loaded interstitial.
     */
    void show();
}
