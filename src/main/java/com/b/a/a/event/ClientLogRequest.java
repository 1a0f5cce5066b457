package com.b.a.a.event;

import com.b.a.a.cache.FileCache;
import com.synovan.sdk.ads.stat.UrlParams;

/**
 * Business logs of the client: sent with the platform and package only.
 */
public final class ClientLogRequest extends LogRequest {

    ClientLogRequest(String key, String appKey, FileCache writer) {
        super(key, appKey, writer);
    }

    @Override
    protected UrlParams buildParams() {
        // Unlike AppLogRequest, this sends no version name or code, only platform, session id and
        // package.
        return UrlParams.builder().withPlatform().withSessionId(appKey).withPackageName().build();
    }
}
