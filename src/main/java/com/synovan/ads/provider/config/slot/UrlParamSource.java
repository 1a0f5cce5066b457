/*
 * Adds query parameters to a slot request URL; returning false makes SlotLoader abort with an
 * error.
 */
package com.synovan.ads.provider.config.slot;

import android.net.Uri;

public interface UrlParamSource {
    boolean appendParams(Uri.Builder builder);
}
