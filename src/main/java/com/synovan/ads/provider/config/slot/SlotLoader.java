/*
 * Sends one ad slot request. It checks connectivity, lets a UrlParamSource fill in the query
 * string, then queues the request on a shared static client whose reply goes to the given handler.
 * Failures found before sending go straight to the handler's onError on the calling thread.
 */
package com.synovan.ads.provider.config.slot;

import android.net.Uri;

import com.sdk.lib.common.context.AndroidContext;
import com.synovan.core.log.Logger2;
import com.sdk.core.http.HttpRequest;
import com.synovan.net.ResponseError;
import com.synovan.sdk.net.HttpClient;
import com.synovan.net.ResponseHandler;
import com.sdk.core.http.network.NetworkUtil;

public final class SlotLoader {
    private static final Uri SLOT_URL = Uri.parse("https://slot.adnetwork.example/index.php");
    /**
     * One client shared by every slot load, separate from the one ConfigLoader inherits.
     */
    private static HttpClient requestQueue = new HttpClient();

    public static void loadSlot(UrlParamSource source, ResponseHandler requestHandler) {
        if (!NetworkUtil.isConnected(AndroidContext.appContext)) {
            requestHandler.onError(new ResponseError("no network", null));
        } else {
            Uri.Builder url = SLOT_URL.buildUpon();
            // A source that returns false stops the load here, and no request is sent.
            if (!source.appendParams(url)) {
                requestHandler.onError(new ResponseError("no slot parameters", null));
            } else {
                Uri uri = url.build();
                Logger2.log("Slot", "Request[%s]", uri.toString());
                HttpRequest request = HttpRequest.builder().url(uri.toString()).build();
                requestQueue.execute(request).enqueue(requestHandler);
            }
        }
    }
}
