/*
 * Runs one interstitial load. The caller sets the public provider, requestParams, adListener and
 * adLoader fields, then calls sendRequest or submits the task as a Runnable. The loader gets an
 * InterstitialRequestHandler wrapping the listener, and its onAdShown forwards to adListener.
 */
package com.synovan.sdk.ads.network.adapter.task;

import android.content.Context;

import com.synovan.ads.Ad;
import com.synovan.ads.AdError;
import com.b.a.a.ads.AdProvider;
import com.synovan.sdk.ads.mediation.core.stats.MediationEvents;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialCallback;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialLoader;
import com.b.a.core.data.AdInfo;

/**
 * Sends an interstitial ad load request through its loader
 */
public class InterstitialRequestTask implements AdRequestJob {

    private static final String TAG = InterstitialRequestTask.class.getSimpleName();

    private final Context context;
    private final Ad settings;
    public AdProvider provider;
    public AdInfo requestParams;
    public InterstitialCallback adListener;
    public InterstitialLoader adLoader;

    private InterstitialRequestHandler handler;

    public InterstitialRequestTask(Context context, Ad settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Sends the interstitial ad request
     */
    public final void sendRequest() {
        // Check if the right data is present to build the request
        if (adLoader == null || adListener == null) {
            // With no listener the task returns without reporting. A missing loader is reported as
            // INTERNAL_ERROR with a null container.
            if (adListener != null) {
                adListener.onAdFailed(adLoader, AdError.INTERNAL_ERROR);
            }

            return;
        }

        // key 101 holds the publisher id
        String unionPub = (String) requestParams.getValue(101, null);

        //fill params
        handler = new InterstitialRequestHandler(this, adListener);
        // Publisher id and unit id go on the handler before load, so they are already set when the
        // loader reports through it.
        handler.pub = unionPub;
        handler.src = adLoader.getUnitId();

        //统计-逻辑
        MediationEvents.logUserEvent("ad_send", unionPub, adLoader.getUnitId());

        // Results are reported to the handler passed here, not returned, and the ad_send event is
        // logged before this call.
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
