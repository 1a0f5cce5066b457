package com.synovan.sdk.ads.network.adapter.listener;

import android.view.ViewGroup;

/**
 * An ad unit together with the view group that holds it
 */
public interface AdContainer {

    /**
     * Unit id of the ad; the request tasks log it and copy it into their handler.
     */
    String getUnitId();

    ViewGroup getContainer();
}
