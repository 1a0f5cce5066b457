package com.b.a.a.event;

import com.b.a.a.cache.FileCache;
import com.synovan.sdk.ads.stat.UrlParams;

/**
 * Logs of the SDK inside the app: sent with the app's package and version.
 */
public final class AppLogRequest extends LogRequest {

    AppLogRequest(String key, String appKey, FileCache writer) {
        super(key, appKey, writer);
    }

    @Override
    protected UrlParams buildParams() {
        // The app key is sent as the session id, and the version name and code identify the build.
        return UrlParams.builder().withPlatform().withSessionId(appKey).withPackageName()
                .withVersion().withVersionCode().build();
    }
}
