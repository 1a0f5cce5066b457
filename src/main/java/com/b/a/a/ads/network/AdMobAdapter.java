package com.b.a.a.ads.network;

import android.content.Context;
import android.view.ViewGroup;

import com.b.a.a.ads.AdProvider;
import com.b.a.core.data.AdInfo;
import com.synovan.ads.AdError;
import com.synovan.sdk.ads.network.adapter.listener.BannerCallback;
import com.synovan.sdk.ads.network.adapter.listener.BannerLoader;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialCallback;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialLoader;

/**
 * Stand-in for the AdMob network adapter: the Google Mobile Ads SDK is not part of this build, so
 * every load answers "no fill" and the mediation moves on to the next network.
 */
public final class AdMobAdapter implements BannerLoader, InterstitialLoader {

    /**
     * Fails at once with NO_FILL, so the callback runs before load returns; the config and request
     * are never read.
     */
    @Override
    public void load(BannerCallback callback, Context context, AdProvider networkConfig, AdInfo requestParams) {
        callback.onAdFailed(this, AdError.NO_FILL);
    }

    /**
     * Like the banner load, this reports NO_FILL before returning and reads no argument.
     */
    @Override
    public void load(InterstitialCallback callback, Context context, AdProvider networkConfig, AdInfo requestParams) {
        callback.onAdFailed(this, AdError.NO_FILL);
    }

    @Override
    public String getUnitId() {
        // The same word AdProvider.getName() gives for this network.
        return "admob";
    }

    /**
     * No ad is ever loaded, so there is no view.
     */
    @Override
    public ViewGroup getContainer() {
        return null;
    }

    /**
     * No ad is ever loaded, so there is nothing to show.
     */
    @Override
    public void show() {
    }

    /**
     * No ad is ever loaded, so there is nothing to release.
     */
    @Override
    public void destroy() {
    }
}
