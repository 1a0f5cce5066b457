/*
 * Collects query parameters into a map through chained calls that each return the builder. build
 * wraps that map in UrlParams.
 */
package com.synovan.sdk.ads.stat;

import com.synovan.sdk.base.app.Diagnostics;
import com.sdk.lib.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class UrlParamsBuilder {

    final Map params;

    UrlParamsBuilder() {
        params = new HashMap();
    }

    public final UrlParamsBuilder withPlatform() {
        params.put("pf", "android");
        return this;
    }

    public final UrlParamsBuilder withSessionId(String sessionId) {
        // A blank session id adds nothing, so sf is absent from the query.
        if (!StringUtils.isBlank(sessionId)) {
            params.put("sf", sessionId);
        }
        return this;
    }

    public final UrlParamsBuilder withPackageName() {
        // pn and ve are the two keys that UrlParams URL-encodes. Their values fall back to unknown
        // through stripOrDefault.
        params.put("pn", StringUtils.stripOrDefault(Diagnostics.getPackageName(), "unknown"));
        return this;
    }

    public final UrlParamsBuilder withVersion() {
        params.put("ve", StringUtils.stripOrDefault(Diagnostics.getVersionName(), "unknown"));
        return this;
    }

    public final UrlParamsBuilder withVersionCode() {
        params.put("vc", String.valueOf(Diagnostics.getVersionCode()));
        return this;
    }

    public final UrlParams build() {
        return new UrlParams(this);
    }
}
