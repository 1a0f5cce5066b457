package com.synovan.sdk.ads.network.adapter.task;

/**
 * Interface that identifies an AdRequest task that needs to be executed by
 * the {@link AdThreadPool} or the {@link AdExecutorManager}
 */
public interface AdRequestJob extends Runnable {
    // Interface marker
}
