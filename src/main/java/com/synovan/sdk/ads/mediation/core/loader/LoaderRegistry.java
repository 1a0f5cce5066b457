package com.synovan.sdk.ads.mediation.core.loader;

import com.synovan.ads.AdRequest;
import com.b.a.a.mediation.core.loader.LoaderException;

/**
 * Hands out the mediation loader for an ad request.
 */
public final class LoaderRegistry {

    /**
     * Static access only.
     */
    private LoaderRegistry() {
    }

    /**
     * A request without a publisher key has no mediation config to load.
     */
    public static MediationLoader acquire(AdRequest request, Listener listener) throws LoaderException {
        // Key 101 is what MediationLoader.init sends as the pub query parameter.
        if (request.getData().get(101, null) == null) {
            throw new LoaderException("pub key is missing, set it with AdRequestBuilder.setPubKey");
        }
        // A new loader on every call; none is reused.
        return new MediationLoader(listener);
    }
}
