/*
 * Runs one banner load. The caller fills the public provider, requestParams, adListener and
 * adLoader fields, then either calls sendRequest or submits the task as a Runnable. The loader
 * receives a BannerRequestHandler, not the listener, and the handler's onAdShown forwards to
 * adListener.
 */
package com.synovan.sdk.ads.network.adapter.task;

import android.content.Context;

import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.b.a.a.ads.AdProvider;
import com.synovan.sdk.ads.mediation.core.stats.MediationEvents;
import com.synovan.sdk.ads.network.adapter.listener.BannerCallback;
import com.synovan.sdk.ads.network.adapter.listener.BannerLoader;
import com.b.a.core.data.AdInfo;

/**
 * Sends a banner ad load request through its loader
 */
public class BannerRequestTask implements AdRequestJob {

    private static final String TAG = BannerRequestTask.class.getSimpleName();

    private final Context context;
    private final Ad settings;
    public AdProvider provider;
    public AdInfo requestParams;
    public BannerCallback adListener;
    public BannerLoader adLoader;
    private BannerRequestHandler handler;

    public BannerRequestTask(Context context, Ad settings) {
        this.context = context;
        this.settings = settings;
    }

    public final void sendRequest() {
        // Check if the right data is present to build the request
        if (adLoader == null || adListener == null) {
            // With no listener the failure has nowhere to go, so the task just returns. A missing
            // loader is reported as INTERNAL_ERROR with a null container.
            if (adListener != null) {
                adListener.onAdFailed(adLoader, AdError.INTERNAL_ERROR);
            }

            return;
        }

        // key 101 holds the publisher id
        String unionPub = (String) requestParams.getValue(101, null);

        //fill params
        handler = new BannerRequestHandler(this, adListener);
        // The publisher id and the loader's unit id are set on the handler before load is called.
        handler.pub = unionPub;
        handler.src = adLoader.getUnitId();

        //统计-逻辑
        MediationEvents.logUserEvent("ad_send", unionPub, adLoader.getUnitId());

        adLoader.load(handler, context, provider, requestParams);
    }

    /**
     * 使用线程池运行的时候，调用次方法。
     */
    @Override
    public void run() {
        sendRequest();
    }
}
