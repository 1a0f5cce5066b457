package com.synovan.sdk.ads.network.adapter.listener;

/**
 * Basic ad slot interface
 */
public interface AdSlot extends AdContainer {
}
