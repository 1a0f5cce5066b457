/*
 * Download, decode and callback all run as one task on an executor thread. The callback is
 * therefore called on that thread, not the caller's, and only after the connection has been
 * disconnected, whether or not the image arrived.
 */
package com.synovan.ads.provider.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.common.executor.ExecutorHolder;
import com.sdk.lib.common.task.Callback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image on the shared executor and hands the callback a Drawable, or null on failure.
 */
public final class ImageLoader {

    public static void load(final String url, final Callback callback) {
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Stays null unless decoding produced a bitmap, so a failed request, a body
                // BitmapFactory cannot decode, or any swallowed exception all reach the callback
                // as null.
                BitmapDrawable image = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        InputStream in = connection.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        if (bitmap != null) {
                            image = new BitmapDrawable(AndroidContext.appContext.getResources(), bitmap);
                        }
                    } finally {
                        // Runs whether reading succeeded or threw, so the connection is released
                        // before the exception is swallowed and the callback runs.
                        connection.disconnect();
                    }
                } catch (Exception ignore) {
                }
                callback.accept(image);
            }
        });
    }
}
