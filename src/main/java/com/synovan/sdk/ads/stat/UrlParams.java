/*
 * Turns the map filled by UrlParamsBuilder into a query string of key=value pairs joined by
 * ampersands.
 */
package com.synovan.sdk.ads.stat;

import com.sdk.lib.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public final class UrlParams {

    private final Map params;

    UrlParams(UrlParamsBuilder builder) {
        // The builder's map is referenced, not copied, so builder calls made after build still
        // change this query.
        params = builder.params;
    }

    public static UrlParamsBuilder builder() {
        return new UrlParamsBuilder();
    }

    public final String toQueryString() {
        // An empty map gives null, not an empty string.
        if (params.isEmpty()) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            stringBuilder.append((String) entry.getKey()).append('=');
            // Only pn and ve are URL-encoded as UTF-8, and all other values are appended as they
            // are. If encoding throws, the key is left with an empty value.
            switch ((String) entry.getKey()) {
                case "pn":
                case "ve":
                    try {
                        stringBuilder.append(URLEncoder.encode((String) entry.getValue(), StringUtils.UTF_8_ENCODING.name()));
                    } catch (UnsupportedEncodingException ignored) {
                    }
                    break;
                default:
                    stringBuilder.append((String) entry.getValue());
                    break;
            }
            stringBuilder.append('&');
        }
        // Removes the trailing ampersand. For example, pf and vc give pf=android&vc=12, in HashMap
        // iteration order.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }
}
