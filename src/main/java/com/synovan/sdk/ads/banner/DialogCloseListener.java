/*
 * Click handler for the dialog's close icon. The dismissal triggers DialogDismissListener, which
 * releases the ad view and reports onAdClosed.
 */
package com.synovan.sdk.ads.banner;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

    final AdDialog dialog;

    DialogCloseListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
