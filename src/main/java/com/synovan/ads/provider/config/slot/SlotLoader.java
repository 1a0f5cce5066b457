package com.synovan.ads.provider.config.slot;

import android.net.Uri;

import com.sdk.lib.common.context.AndroidContext;
import com.synovan.core.log.Logger2;
import com.synovan.net.ErrorInfo;
import com.synovan.net.HttpClient;
import com.synovan.net.Request;
import com.synovan.net.ResponseHandler;
import com.sdk.core.http.network.NetworkUtil;

public final class SlotLoader {
    private static final Uri SLOT_URL = Uri.parse("http://slot.adnetwork.example/index.php");
    private static HttpClient requestQueue = new HttpClient();

    public static void loadSlot(UrlParamSource source, ResponseHandler requestHandler) {
        if (!NetworkUtil.isConnected(AndroidContext.appContext)) {
            requestHandler.onError((ErrorInfo) null);
        } else {
            Uri.Builder url = SLOT_URL.buildUpon();
            if (!source.appendParams(url)) {
                requestHandler.onError((ErrorInfo) null);
            } else {
                Uri uri = url.build();
                Logger2.log("Slot", "Request[%s]", uri.toString());
                Request request = Request.builder().url(uri.toString()).build();
                requestQueue.execute(request).enqueue(requestHandler);
            }
        }
    }
}
