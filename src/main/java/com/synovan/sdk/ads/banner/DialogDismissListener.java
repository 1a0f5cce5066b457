package com.synovan.sdk.ads.banner;

import android.content.DialogInterface;

/**
 * Releases the ad view when the dialog is dismissed, then reports onAdClosed through
 * dialogListener if one is set.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final AdDialog dialog;

    DialogDismissListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // This release runs on every dismiss, whatever caused it.
        this.dialog.adView.onRelease();
        if (this.dialog.dialogListener != null) {
            this.dialog.dialogListener.onAdClosed(this.dialog.adView);
        }
    }
}
