/*
 * Runs on the main thread so the ImageView is changed there. It reads loadResult.image, which
 * ImageLoadCallback sets before posting this task.
 */
package com.synovan.sdk.ads.banner;

final class ImageSetTask implements Runnable {

    final ImageLoadCallback callback;

    ImageSetTask(ImageLoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public final void run() {
        callback.loadTask.bannerView.imageView.setImageDrawable(callback.loadTask.bannerView.loadResult.image);
    }
}
