/*
 * Each call queues one task on the shared executor that opens the URL, reads only the response
 * code and logs it under the Click tag. Failures are logged instead of thrown, so the caller never
 * learns the outcome.
 */
package com.synovan.sdk.ads.banner.tracking;

import com.sdk.lib.common.executor.ExecutorHolder;
import com.synovan.core.log.Logger2;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports an ad click by requesting its click URL in the background.
 */
public final class ClickTracker {

    public static void track(final String url) {
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    Logger2.log("Click", "Response[%d] %s", connection.getResponseCode(), url);
                    connection.disconnect();
                } catch (Exception e) {
                    Logger2.log("Click", "Failed %s: %s", url, e);
                }
            }
        });
    }
}
