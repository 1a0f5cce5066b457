/*
 * Banner ad view. loadAd checks connectivity and gets a MediationLoader from LoaderRegistry, bound
 * to BannerRequestListener. That listener queues and sends adapter requests, and their results
 * come back through BannerAdListener. These helpers read and write this view's package-private
 * fields directly, so requestData, the queue and currentAdapter are state they share.
 */
package com.synovan.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.synovan.sdk.ads.network.adapter.listener.AdCallback;
import com.synovan.sdk.ads.network.adapter.listener.AdContainer;
import com.synovan.sdk.ads.network.adapter.task.AdExecutorManager;
import com.synovan.sdk.ads.network.adapter.task.BannerRequestTask;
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
 * {@code BannerView} used for display banner ad
 */
public class BannerView extends RelativeLayout implements Ad {
	AdListener adListener;
	final Context context;
	ViewGroup adView = null;
	AdInfo requestData;
	ArrayList<AdProvider> adapters;
	AdContainer ad;
	AdCallback bannerListener;
	MediationLoader mediator;
	// ===========================================================
	// Fields
	// ===========================================================
	BannerRequestTask currentAdapter;
	/**
	 * Holds BannerRequestTask objects waiting as fallbacks, in provider order; poll takes the next
	 * one.
	 */
	Queue pendingAdapters;
	private Listener mediationListener;
	FrameLayout container;

	// ===========================================================
	// Constructors
	// ===========================================================
	public BannerView(Context context) {
		super(context);
		this.bannerListener = new BannerAdListener(this);
		this.pendingAdapters = new LinkedList();
		this.mediationListener = new BannerRequestListener(this);
		this.context = context;
		this.container = new FrameLayout(this.context);
		container.setFocusable(false);

		// The inner container is sized to BANNER as AdSize resolves it for this context. The
		// loaded ad view later fills it.
		AdSize sz = AdSize.resolve(AdSize.BANNER, this.context);
		int rWidth = sz.getWidth(this.context.getApplicationContext());
		int rHeight = sz.getHeight(this.context.getApplicationContext());
		FrameLayout.LayoutParams paramsFL = new FrameLayout.LayoutParams(rWidth, rHeight);
		addView(container, paramsFL);
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================
	public void destroy() {
		AdExecutorManager.getInstance().shutdownAll();
		// Emptying the queue ends the fallback chain, so the next failure is reported instead of
		// retried.
		pendingAdapters.clear();
	}

	public synchronized void loadAd(AdRequest request) {
		requestData = request.getData();
		// When offline, no loader is acquired; the failure goes through BannerFailRunnable and
		// reaches BannerAdListener like any other NETWORK_ERROR.
		if (!NetworkUtil.isConnected(AndroidContext.appContext)) {
			MainThread.post(new BannerFailRunnable(this));
		} else {
			MediationEvents.logUserEvent("ad_request", (String) requestData.get(101, null), "");
			try {
				// mediator is stored before init because BannerRequestListener.onLoad reads
				// banner.mediator to build the sources.
				mediator = LoaderRegistry.acquire(request, mediationListener);
				mediator.init(requestData);
			} catch (LoaderException e) {
				// Reported through the internal callback, so the queue and the AdListener are
				// handled as for any other failure.
				this.bannerListener.onAdFailed(null, AdError.INTERNAL_ERROR);
			}
		}
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

}
