/*
 * Interstitial ad with no view of its own. It loads the same way BannerView does, through
 * LoaderRegistry, InterstitialRequestListener and InterstitialAdListener2, and show() plays the ad
 * held by the current adapter. These helpers share its package-private fields, mainly requestData,
 * pendingAdapters and currentAdapter.
 */
package com.synovan.ads;

import android.content.Context;

import com.synovan.sdk.ads.network.adapter.listener.AdCallback;
import com.synovan.sdk.ads.network.adapter.task.AdExecutorManager;
import com.synovan.sdk.ads.network.adapter.task.InterstitialRequestTask;
import com.synovan.sdk.ads.mediation.core.loader.LoaderRegistry;
import com.synovan.sdk.ads.mediation.core.loader.Listener;
import com.b.a.a.ads.AdProvider;
import com.b.a.a.mediation.core.loader.LoaderException;
import com.synovan.sdk.ads.mediation.core.loader.MediationLoader;
import com.synovan.sdk.ads.mediation.core.stats.MediationEvents;
import com.b.a.core.data.AdInfo;
import com.sdk.lib.common.context.AndroidContext;
import com.b.a.core.platform.MainThread;
import com.sdk.core.http.network.NetworkUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * {@code InterstitialAd} used for display interstitial ad
 */
public class InterstitialAd implements Ad {

	private static final String LOG_TAG = InterstitialAd.class.getSimpleName();

	final Context context;
	AdListener adListener;

	AdInfo requestData;
	ArrayList<AdProvider> adapterList;
	AdCallback interstitialListener;
	MediationLoader mediator;
	InterstitialRequestTask currentAdapter;
	/**
	 * InterstitialRequestTask objects waiting their turn as fallbacks, in provider order.
	 */
	Queue pendingAdapters;
	private Listener mediationListener;

	public InterstitialAd(Context context) {
		// Failures from loadAd and from the adapters both pass through this callback, which drives
		// the retries and the reporting.
		this.interstitialListener = new InterstitialAdListener2(this);
		this.pendingAdapters = new LinkedList();
		this.mediationListener = new InterstitialRequestListener(this);
		this.context = context;
	}

	public void destroy() {
		AdExecutorManager.getInstance().shutdownAll();
		// Clearing the queue means the next failure is reported instead of retried.
		pendingAdapters.clear();
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	/**
	 * Same flow as BannerView.loadAd; a LoaderException prints a stack trace and reports
	 * INTERNAL_ERROR.
	 */
	public synchronized void loadAd(AdRequest request) {
		requestData = request.getData();
		if (!NetworkUtil.isConnected(AndroidContext.appContext)) {
			MainThread.post(new InterstitialFailRunnable(this));
		} else {
			MediationEvents.logUserEvent("ad_request", (String) requestData.get(101, null), "");
			try {
				mediator = LoaderRegistry.acquire(request, mediationListener);
				mediator.init(requestData);
			} catch (LoaderException e) {
				e.printStackTrace();
				this.interstitialListener.onAdFailed(null, AdError.INTERNAL_ERROR);
			}
		}
	}

	/**
	 * Does nothing until onLoad or a fallback has set currentAdapter, or when that task's adLoader
	 * is null. Otherwise the call goes to the adapter chosen for the provider.
	 */
	public void show() {
		if (currentAdapter != null) {
			InterstitialRequestTask adapter = currentAdapter;
			if (adapter.adLoader != null) {
				adapter.adLoader.show();
			}
		}
	}

}
