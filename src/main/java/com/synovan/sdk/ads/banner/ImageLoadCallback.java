/*
 * Receives the slot load result for one AdLoadTask. On success it stores the result, schedules the
 * image update and reports both loaded and opened. On failure it reports NO_FILL whatever the
 * exception was, then prints the stack trace.
 */
package com.synovan.sdk.ads.banner;

import com.synovan.ads.AdError;
import com.synovan.ads.provider.config.slot.AdListener;
import com.synovan.sdk.ads.banner.support.AdLoadListener;
import com.b.a.core.platform.MainThread;

final class ImageLoadCallback implements AdListener {

    final AdLoadTask loadTask;

    ImageLoadCallback(AdLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onAdLoaded(AdLoadListener loadResult) {
        // This must come before posting ImageSetTask, because that task and click handling both
        // read loadResult.
        loadTask.bannerView.loadResult = loadResult;

        MainThread.post(new ImageSetTask(this));

        loadTask.bannerView.listener.onAdLoaded(loadTask.bannerView);
        loadTask.bannerView.listener.onAdOpened(loadTask.bannerView);
    }

    @Override
    public final void onAdFailed(Exception e) {
        loadTask.bannerView.listener.onAdFailed(loadTask.bannerView, AdError.NO_FILL);
        e.printStackTrace();
    }
}
