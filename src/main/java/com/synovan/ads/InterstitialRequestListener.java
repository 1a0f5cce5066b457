/*
 * Runs once the mediation loader has sources for an interstitial request. Each ready AdProvider
 * becomes an InterstitialRequestTask with an adapter picked by provider name. The tasks are queued
 * in source order and the first is sent. InterstitialAdListener2 later polls the rest as
 * fallbacks.
 */
package com.synovan.ads;

import android.util.Log;

import com.b.a.a.ads.AdProvider;
import com.synovan.sdk.ads.network.adapter.listener.InterstitialCallback;
import com.synovan.sdk.ads.network.adapter.task.InterstitialRequestTask;
import com.synovan.sdk.ads.mediation.core.loader.Listener;
import com.b.a.a.ads.network.AdMobAdapter;
import com.b.a.a.mediation.core.network.FacebookAdapter;
import com.b.a.a.ads.network.UnionAdapter;

final class InterstitialRequestListener implements Listener {
    final InterstitialAd interstitial;

    InterstitialRequestListener(InterstitialAd interstitialAd) {
        this.interstitial = interstitialAd;
    }

    @Override
    public final void onLoad() {
        // Reads interstitial.mediator, which InterstitialAd.loadAd sets before calling init.
        this.interstitial.adapterList = this.interstitial.mediator.buildSources(interstitial.requestData);
        // Drops tasks left from an earlier request.
        this.interstitial.pendingAdapters.clear();
        // A null source list ends the method with no request and no callback.
        if (this.interstitial.adapterList != null) {
            for (AdProvider config : this.interstitial.adapterList) {
                if (config.isReady()) {
                    InterstitialRequestTask adapter = new InterstitialRequestTask(this.interstitial.context, this.interstitial);
                    try {
                        adapter.provider = config;
                        try {
                            // A name that matches none of the three leaves adLoader unset here.
                            // The task is still queued, and show() then does nothing for it.
                            if (adapter.provider != null) {
                                if ("facebook".equals(adapter.provider.getName())) {
                                    // Facebook is used only if both this class and the Facebook
                                    // SDK class load; if either is missing, the provider is
                                    // skipped.
                                    Class.forName("android.support.v4.content.LocalBroadcastManager");
                                    Class.forName("com.facebook.ads.Ad");
                                    adapter.adLoader = new FacebookAdapter();
                                } else {
                                    if ("union".equals(adapter.provider.getName())) {
                                        Class.forName("com.synovan.sdk.ads.banner.BannerAdView");
                                        adapter.adLoader = new UnionAdapter();
                                    } else {
                                        if ("admob".equals(adapter.provider.getName())) {
                                            Class.forName("com.google.android.gms.ads.h");
                                            adapter.adLoader = new AdMobAdapter();
                                        }
                                    }
                                }
                            }
                        } catch (ClassNotFoundException e) {
                            Log.e("Mediation Sdk", adapter.provider.getName() + " dependencies class doesn't found, Mediation Sdk can't request from " + adapter.provider.getName() + ".");
                            // The throw skips the offer below; the catch prints it and the loop
                            // moves on to the next provider.
                            throw new MediationException(adapter.provider.getName() + " dependencies \"" + e.getLocalizedMessage() + "\" class doesn't found.");
                        }
                        adapter.adListener = ((InterstitialCallback) this.interstitial.interstitialListener);
                        adapter.requestParams = this.interstitial.requestData;
                        this.interstitial.pendingAdapters.offer(adapter);
                    } catch (MediationException e) {
                        e.printStackTrace();
                    }
                }
            }
            // NO_FILL is reported when every provider was skipped.
            if (!this.interstitial.pendingAdapters.isEmpty()) {
                // The first queued provider is requested now; the others wait as fallbacks.
                this.interstitial.currentAdapter = ((InterstitialRequestTask) this.interstitial.pendingAdapters.poll());
                this.interstitial.currentAdapter.sendRequest();
            } else {
                this.interstitial.interstitialListener.onAdFailed(null, AdError.NO_FILL);
            }
        }
    }
}
