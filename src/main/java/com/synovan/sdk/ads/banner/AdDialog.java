/*
 * Shows a ScaledBannerView in an untitled, non-cancelable dialog with a transparent background and
 * a close icon in the top-right corner. Tapping the icon dismisses the dialog. Dismissal, from any
 * cause, goes to DialogDismissListener, which releases the ad view and reports onAdClosed through
 * dialogListener. When the ad view itself reports closed, its DialogAdListener posts a
 * DialogDismissTask, so that path also ends in dismissal. show() refuses to display over a
 * finishing Activity.
 */
package com.synovan.sdk.ads.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.synovan.ads.provider.ui.shape.CloseIconShape;
import com.synovan.sdk.ads.banner.support.ScaledBannerView;
import com.sdk.lib.common.util.VersionCheck;
import com.b.a.e.layout.DensityUtil;
import com.b.a.e.layout.LayoutUtil;

public final class AdDialog extends Dialog {

    public ScaledBannerView adView;
    /**
     * Set by callers after construction. Null is allowed; the dismiss listener checks for it.
     */
    public DialogAdListener dialogListener;

    public AdDialog(Context context) {
        super(context);

        adView = new ScaledBannerView(context);

        setOnDismissListener(new DialogDismissListener(this));
        // setAdListener wraps this in MainThreadAdListener. The DialogAdListener has no delegate,
        // so its only effect is to dismiss the dialog once the ad reports closed.
        adView.setAdListener(new DialogAdListener(this, null));

        // Window features must be requested before setContentView, which runs at the end of this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ImageView close = new ImageView(getContext());
        ShapeDrawable shape = new ShapeDrawable(new CloseIconShape());
        // View.setBackground exists only from API 16 (Jelly Bean). Older devices use the
        // deprecated setBackgroundDrawable.
        if (VersionCheck.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            close.setBackground(shape);
        } else {
            close.setBackgroundDrawable(shape);
        }

        FrameLayout main = new FrameLayout(getContext());
        LayoutUtil.applyFrameParams(adView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Margins are 15dp left and right and 5dp top and bottom, set around the centred ad view.
        LayoutUtil.setMargins(adView, DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(5.0F),
                DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(5.0F));
        main.addView(adView);
        LayoutUtil.applyFrameParams(close, DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(30.0F), Gravity.RIGHT | Gravity.TOP);
        main.addView(close);

        close.setOnClickListener(new DialogCloseListener(this));

        setContentView(main);
    }

    @Override
    public final void show() {
        Context context = getContext();
        // Only an Activity context is checked. Any other context always shows.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        super.show();
    }
}
