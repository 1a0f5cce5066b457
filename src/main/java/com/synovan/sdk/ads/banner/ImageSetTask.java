package com.synovan.sdk.ads.banner;

/**
 * Main-thread task that puts the loaded image into the banner's ImageView.
 */
final class ImageSetTask implements Runnable {

    final ImageLoadCallback loader;

    ImageSetTask(ImageLoadCallback loadCallback) {
        this.loader = loadCallback;
    }

    @Override
    public final void run() {
        // Depends on loadResult having been set before this task was posted.
        loader.loadTask.bannerView.imageView.setImageDrawable(loader.loadTask.bannerView.loadResult.image);
    }
}
