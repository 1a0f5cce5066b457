/*
 * Main-thread runnable that dismisses the dialog held by a DialogAdListener. It skips the
 * dismissal when the dialog's context is a finishing Activity; other contexts always dismiss.
 */
package com.synovan.sdk.ads.banner;

import android.app.Activity;
import android.content.Context;

final class DialogDismissTask implements Runnable {

    final DialogAdListener dialogListener;

    DialogDismissTask(DialogAdListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void run() {
        Context context = dialogListener.dialog.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        dialogListener.dialog.dismiss();
    }
}
