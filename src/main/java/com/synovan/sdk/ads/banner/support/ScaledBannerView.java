/*
 * Banner for AdDialog, sized to the screen in initViews, which BannerAdView's constructor calls.
 * It takes the screen's short and long sides, swaps them in landscape, and keeps 80% of each. It
 * then scales the POPUP size by the smaller of the two ratios so both dimensions fit. The image is
 * placed 40dp smaller than that size in each direction. Slot requests use HalfScreenUrlParams.
 */
package com.synovan.sdk.ads.banner.support;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.ImageView;

import com.synovan.ads.AdSize;
import com.synovan.sdk.ads.banner.BannerAdView;
import com.synovan.ads.provider.config.slot.HalfScreenUrlParams;
import com.synovan.ads.provider.config.slot.UrlParamSource;
import com.b.a.core.data.AdInfo;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.lib.common.context.AndroidContext;
import com.b.a.e.layout.DensityUtil;
import com.b.a.e.layout.LayoutUtil;
import com.b.a.e.screen.ScreenMetrics;

public class ScaledBannerView extends BannerAdView {

    private static final String TAG = ScaledBannerView.class.getSimpleName();

    public ScaledBannerView(Context context) {
        super(context, AdSize.POPUP);
    }

    @Override
    public final UrlParamSource createLoader(AdInfo adInfo) {
        return new HalfScreenUrlParams(adInfo);
    }

    @Override
    public final void initViews() {
        AdSize targetAdSize = AdSize.POPUP;

        int width = InstanceCache.getInstance(ScreenMetrics.class).getShortSide();
        int height = InstanceCache.getInstance(ScreenMetrics.class).getLongSide();

        ScreenMetrics screen = InstanceCache.getInstance(ScreenMetrics.class);
        // This writes the current orientation into the shared ScreenMetrics instance, so other
        // users of it see the updated value.
        screen.orientation = AndroidContext.appContext.getResources().getConfiguration().orientation;

        // in landscape the long side is the width
        if (screen.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = InstanceCache.getInstance(ScreenMetrics.class).getShortSide();
            width = InstanceCache.getInstance(ScreenMetrics.class).getLongSide();
        }

        double scaledWidth = width;
        double scaledHeight = height;

        if (targetAdSize.equals(AdSize.POPUP)) {
            scaledWidth = width * 0.8;
            scaledHeight = height * 0.8;
        }

        float ratio1 = (float) scaledWidth / targetAdSize.getWidth();
        float ratio2 = (float) scaledHeight / targetAdSize.getHeight();
        // Using the smaller ratio keeps the aspect ratio. For example, a 1080x1920 portrait screen
        // gives 864x1536; a 600x500 size would give ratios 1.44 and 3.072, so the result is
        // 864x720.
        float ratio = ratio1 > ratio2 ? ratio2 : ratio1;

        // adSize is already POPUP here, because the constructor assigns it just before calling
        // initViews. The scaled value replaces it for the rest of this view's life.
        adSize = new AdSize(Math.round(adSize.getWidth() * ratio), Math.round(adSize.getHeight() * ratio));

        imageView = new ImageView(getContext());
        imageView.setOnClickListener(clickListener);
        LayoutUtil.applyFrameParams(imageView, adSize.getWidth() - DensityUtil.dpToPx(40.0F), adSize.getHeight() - DensityUtil.dpToPx(40.0F), Gravity.CENTER);

        addView(imageView);
    }
}
