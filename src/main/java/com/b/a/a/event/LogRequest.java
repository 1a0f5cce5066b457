package com.b.a.a.event;

import com.b.a.a.cache.FileCache;
import com.synovan.sdk.ads.stat.UrlParams;
import com.sdk.core.http.HttpResponse;

/**
 * Uploads the archived files of one cache. The upload address carries the app key and the
 * parameters the subclass picks.
 */
public abstract class LogRequest {

    private static final String LOG_URL = "http://log.adnetwork.example/index.php?";
    protected final String key;
    protected final String appKey;
    private final FileCache writer;

    protected LogRequest(String key, String appKey, FileCache writer) {
        this.key = key;
        this.appKey = appKey;
        this.writer = writer;
    }

    protected abstract UrlParams buildParams();

    public final String getUrl() {
        // The parameters are built anew from the subclass on every call, and they follow the fixed
        // address prefix.
        return LOG_URL + buildParams().toQueryString();
    }

    /**
     * The event key: EventRouter keeps the upload time under it.
     */
    public final String getKey() {
        return key;
    }

    public final FileCache getWriter() {
        return writer;
    }

    public boolean checkResponse(HttpResponse response) {
        // Every code other than 200 counts as a failed upload, other 2xx codes included.
        return response.code == 200;
    }
}
