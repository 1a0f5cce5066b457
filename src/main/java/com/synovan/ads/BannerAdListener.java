/*
 * Turns adapter callbacks into BannerView state and AdListener events. On success it shows the
 * adapter's view inside the banner's container and drops the remaining fallbacks. On failure it
 * moves to the next queued BannerRequestTask until none is left, while NETWORK_ERROR ends the
 * chain at once. Clicks, closes and shows are forwarded with the banner as the Ad.
 */
package com.synovan.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synovan.sdk.ads.network.adapter.listener.AdContainer;
import com.synovan.sdk.ads.network.adapter.listener.BannerCallback;
import com.synovan.sdk.ads.network.adapter.task.BannerRequestTask;
import com.synovan.sdk.ads.mediation.core.stats.MediationEvents;
import com.b.a.core.data.AdInfo;
import com.synovan.core.log.Logger2;

final class BannerAdListener implements BannerCallback {
	final BannerView banner;

	BannerAdListener(BannerView bannerView) {
		this.banner = bannerView;
	}

	@Override
	public final void onAdReady(AdContainer ad) {
		String unitId = ad != null ? ad.getUnitId() : "";
		// Key 101 is where setPubKey stores the key; nullSafeGet gives "" when the request has
		// none.
		String pubKey = (String) AdInfo.nullSafeGet(banner.requestData, 101, "");
		MediationEvents.logResultEvent("banner_success", pubKey, unitId, 0);
		Logger2.log("Banner", "[%s][%s]AdLoaded", unitId, pubKey);
		this.banner.ad = ad;
		this.banner.adView = ad.getContainer();
		Context context = this.banner.getContext();
		boolean isFinishing = false;
		if ((context instanceof Activity)) {
			Activity activity = (Activity) context;
			isFinishing = activity.isFinishing();
		}
		// The view is attached only while the host Activity is not finishing, and a non-Activity
		// context counts as not finishing. The listener is told in either case.
		if (!isFinishing) {
			// A View that has a parent can't be added to another ViewGroup, so it is detached
			// first.
			if (this.banner.adView.getParent() != null) {
				((ViewGroup) this.banner.adView.getParent()).removeView(this.banner.adView);
			}
			this.banner.container.removeAllViews();
			FrameLayout.LayoutParams lpFF = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.banner.container.addView(this.banner.adView, lpFF);
		}
		if (this.banner.adListener != null) {
			this.banner.adListener.onAdLoaded(this.banner);
		}
		// Emptying the queue stops any further adapter from being tried after a fill.
		this.banner.pendingAdapters.clear();
	}

	@Override
	public final void onAdFailed(AdContainer ad, AdError error) {
		String unitId = ad != null ? ad.getUnitId() : "";
		String pubKey = (String) AdInfo.nullSafeGet(banner.requestData, 101, "");
		MediationEvents.logResultEvent("banner_fail", pubKey, unitId, error.getCode());
		Logger2.log("Banner", "[%s][%s]AdError<%d><%s>", unitId, pubKey, error.getCode(), error.getMessage());
		// default comes before case 1000 and falls into it when the queue is empty, so a failure
		// is reported only after every adapter has been tried. Code 1000 (NETWORK_ERROR) skips the
		// rest. Example: with one task queued, NO_FILL sends it; if that task also fails, destroy
		// runs and onAdFailed is reported.
		switch (error.getCode()) {
			default:
				if (!this.banner.pendingAdapters.isEmpty()) {
					this.banner.currentAdapter = ((BannerRequestTask) this.banner.pendingAdapters.poll());
					this.banner.currentAdapter.sendRequest();
					break;
				}
				// no adapter left to try: report the failure
			case 1000:
				this.banner.destroy();
				if (this.banner.adListener != null) {
					this.banner.adListener.onAdFailed(this.banner, error);
				}
				break;
		}
	}

	@Override
	public final void onAdClicked(AdContainer ad) {
		if (this.banner.adListener != null) {
			this.banner.adListener.onAdClicked(this.banner);
		}
	}

	@Override
	public final void onAdClosed(AdContainer ad) {
		if (this.banner.adListener != null) {
			this.banner.adListener.onAdClosed(this.banner);
		}
	}

	@Override
	public final void onAdShown(AdContainer ad) {
		if (this.banner.adListener != null) {
			this.banner.adListener.onAdOpened(this.banner);
		}
	}
}
