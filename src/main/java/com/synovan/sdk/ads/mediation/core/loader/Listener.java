package com.synovan.sdk.ads.mediation.core.loader;

/**
 * Told on the main thread once the mediation config of a request is in place.
 */
public interface Listener {
    /**
     * Also called when the fetch fails, so this cannot tell whether a fresh config was stored.
     */
    void onLoad();
}
