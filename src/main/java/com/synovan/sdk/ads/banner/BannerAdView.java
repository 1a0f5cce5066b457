/*
 * A FrameLayout ad view that shows one image. load() stores the request data and registers an
 * AdConfigCallback, which may queue an AdLoadTask. That task's ImageLoadCallback stores the result
 * in loadResult and sets the image on the main thread. Clicks are handled only once loadResult
 * exists. Every event reaches the caller through a MainThreadAdListener. The callbacks use
 * listener without a null check, so setAdListener must be called before load().
 */
package com.synovan.sdk.ads.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.synovan.ads.Ad;
import com.synovan.ads.AdListener;
import com.synovan.ads.AdRequest;
import com.synovan.ads.AdSize;
import com.synovan.ads.provider.config.ConfigLoader;
import com.synovan.ads.provider.config.slot.BannerUrlParams;
import com.synovan.ads.provider.config.slot.UrlParamSource;
import com.synovan.sdk.ads.banner.support.AdLoadListener;
import com.synovan.sdk.ads.banner.support.MainThreadAdListener;
import com.b.a.core.data.AdInfo;
import com.sdk.lib.common.instance.InstanceCache;

public class BannerAdView extends FrameLayout implements Ad {

    protected AdInfo adInfo;

    protected AdListener listener;

    public AdSize adSize = AdSize.BANNER;

    public ImageView imageView;

    /**
     * Null until a load succeeds. BannerClickListener ignores clicks while it is null.
     */
    AdLoadListener loadResult;

    /**
     * Field initializers run before the constructor body, so this is already set when initViews
     * attaches it, including in a subclass override.
     */
    public View.OnClickListener clickListener = new BannerClickListener(this);

    public BannerAdView(Context context, AdSize size) {
        super(context);
        adSize = size;
        // initViews is overridable and called from the constructor, so an override runs before its
        // own subclass's instance fields are initialized.
        initViews();
    }

    /**
     * Overridden by subclasses to choose the slot request parameters for the same adInfo.
     */
    public UrlParamSource createLoader(AdInfo adInfo) {
        return new BannerUrlParams(adInfo);
    }

    public void initViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        imageView = new ImageView(getContext());
        imageView.setOnClickListener(clickListener);
        addView(imageView, params);
    }

    public void load(AdRequest request) {
        adInfo = request.getData();
        InstanceCache.getInstance(ConfigLoader.class).addCallback(new AdConfigCallback(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onRelease is an empty hook here. AdDialog's dismiss listener also calls it.
        onRelease();
    }

    public void onRelease() {

    }

    public void setAdListener(AdListener listener) {
        this.listener = new MainThreadAdListener(listener);
    }

}
