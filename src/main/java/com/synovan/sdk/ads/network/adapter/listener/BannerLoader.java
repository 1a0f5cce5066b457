/*
 * Banner ad unit that loads with a callback, context, network config and request parameters, and
 * that can be destroyed.
 */
package com.synovan.sdk.ads.network.adapter.listener;

import android.content.Context;

import com.b.a.a.ads.AdProvider;
import com.b.a.core.data.AdInfo;

/**
 * Interface to handle the banner loading request
 */
public interface BannerLoader extends AdContainer {

    void load( BannerCallback callback, Context context, AdProvider networkConfig, AdInfo requestParams );

    void destroy();
}
