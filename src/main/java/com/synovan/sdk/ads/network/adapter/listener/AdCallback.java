/*
 * Events that a loader reports for an ad unit, each with the AdContainer concerned; a failure also
 * carries an AdError.
 */
package com.synovan.sdk.ads.network.adapter.listener;

import com.synovan.ads.AdError;

public interface AdCallback {
    void onAdReady( AdContainer adLoaderWrapper );

    void onAdFailed( AdContainer adLoaderWrapper, AdError adError );

    void onAdClicked( AdContainer adLoaderWrapper );

    void onAdClosed( AdContainer adLoaderWrapper );
}
