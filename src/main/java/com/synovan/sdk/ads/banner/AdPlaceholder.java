/*
 * An empty Ad implementation that adds no members of its own.
 */
package com.synovan.sdk.ads.banner;

import com.synovan.ads.Ad;

public class AdPlaceholder implements Ad {


}
