/*
 * Runs when the mediation loader has sources for a banner request. Each ready AdProvider becomes a
 * BannerRequestTask with an adapter chosen by provider name. The tasks are queued in order and the
 * first is sent. BannerAdListener.onAdFailed draws its fallbacks from this queue.
 */
package com.synovan.ads;

import android.util.Log;

import com.b.a.a.ads.AdProvider;
import com.synovan.sdk.ads.network.adapter.listener.BannerCallback;
import com.synovan.sdk.ads.network.adapter.task.BannerRequestTask;
import com.synovan.sdk.ads.mediation.core.loader.Listener;
import com.b.a.a.ads.network.AdMobAdapter;
import com.b.a.a.mediation.core.network.FacebookAdapter;
import com.b.a.a.ads.network.UnionAdapter;

final class BannerRequestListener implements Listener {
    final BannerView banner;

    BannerRequestListener(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override
    public final void onLoad() {
        this.banner.adapters = this.banner.mediator.buildSources(this.banner.requestData);
        // Drops tasks left from an earlier request, so they are not retried.
        this.banner.pendingAdapters.clear();
        // A null source list ends the method with no request and no callback.
        if (this.banner.adapters != null) {
            for (AdProvider config : this.banner.adapters) {
                if (config.isReady()) {
                    BannerRequestTask adapter = new BannerRequestTask(this.banner.context, this.banner);
                    try {
                        adapter.provider = config;
                        try {
                            if (adapter.provider != null) {
                                // A network is used only if its SDK class can be loaded. A name
                                // that matches none of the three leaves adLoader unset here, yet
                                // the task is still queued.
                                if ("facebook".equals(adapter.provider.getName())) {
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
                            // The throw skips the offer below; the catch further down prints it
                            // and the loop goes on to the next provider.
                            throw new MediationException(adapter.provider.getName() + " dependencies \"" + e.getLocalizedMessage() + "\" class doesn't found.");
                        }
                        adapter.adListener = ((BannerCallback) this.banner.bannerListener);
                        adapter.requestParams = this.banner.requestData;
                        this.banner.pendingAdapters.offer(adapter);
                    } catch (MediationException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If no provider qualified, nothing is requested and NO_FILL is reported.
            if (!this.banner.pendingAdapters.isEmpty()) {
                // Providers are tried in the order buildSources listed them; the first is sent now
                // and the rest wait.
                this.banner.currentAdapter = ((BannerRequestTask) this.banner.pendingAdapters.poll());
                this.banner.currentAdapter.sendRequest();
            } else {
                this.banner.bannerListener.onAdFailed(null, AdError.NO_FILL);
            }
        }
    }
}
