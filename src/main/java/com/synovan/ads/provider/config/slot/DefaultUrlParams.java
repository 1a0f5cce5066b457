/*
 * Appends the common query parameters of a slot request. These are the publisher id from AdInfo
 * key 101, the user agent, the remote_ip saved from the config reply, and the app version code.
 * Subclasses call this first and then add their adtype.
 */
package com.synovan.ads.provider.config.slot;

import android.net.Uri;

import com.synovan.ads.provider.config.prefs.AdSettings;
import com.synovan.sdk.base.app.Diagnostics;
import com.sdk.lib.common.instance.InstanceCache;
import com.b.a.core.data.AdInfo;
import com.sdk.core.http.helper.UserAgent;

public class DefaultUrlParams implements UrlParamSource {
    private final AdInfo publisherSource;

    public DefaultUrlParams(AdInfo publisherInfo) {
        this.publisherSource = publisherInfo;
    }

    @Override
    public boolean appendParams(Uri.Builder uriBuilder) {
        // Key 101 must hold a String or null, or the cast throws ClassCastException.
        String publisherid = (String) this.publisherSource.getValue(101, null);
        String userAgent = UserAgent.buildUserAgent();
        // Empty until ConfigCallback has stored remote_ip, in which case ip is sent with an empty
        // value.
        String remoteIp = InstanceCache.getInstance(AdSettings.class).getString("remote_ip", "");
        String newVersionCode = String.valueOf(Diagnostics.getVersionCode());
        uriBuilder.appendQueryParameter("ip", remoteIp);
        uriBuilder.appendQueryParameter("ua", userAgent);
        uriBuilder.appendQueryParameter("pub", publisherid);
        // The same publisher id is sent under both pub and pubkey.
        uriBuilder.appendQueryParameter("pubkey", publisherid);
        uriBuilder.appendQueryParameter("format_type", "json");
        uriBuilder.appendQueryParameter("versioncode", newVersionCode);
        // Publish_Channel is always sent, with an empty value.
        uriBuilder.appendQueryParameter("Publish_Channel", "");
        return true;
    }
}
