package com.b.a.a.ads;

/**
 * One advertiser entry of the mediation config: which network serves the publisher, with what id.
 */
public final class AdProvider {

    private final String advertiser;
    private final String adinfo;
    private final int state;
    private final int mode;
    private final int refreshInterval;

    /**
     * Every field is final and set only here, so an entry never changes after create.
     */
    private AdProvider(String advertiser, String adinfo, int state, int mode, int refreshInterval) {
        this.advertiser = advertiser;
        this.adinfo = adinfo;
        this.state = state;
        this.mode = mode;
        this.refreshInterval = refreshInterval;
    }

    public static AdProvider create(String advertiser, String adinfo, int state, int mode, int refreshInterval) {
        return new AdProvider(advertiser, adinfo, state, mode, refreshInterval);
    }

    /**
     * @return the network name: "union", "admob" or "facebook"
     */
    public String getName() {
        return advertiser;
    }

    /**
     * State 1 marks an advertiser the publisher has switched on.
     */
    public boolean isReady() {
        // Any state other than 1, zero or negative included, counts as switched off.
        return state == 1;
    }
}
