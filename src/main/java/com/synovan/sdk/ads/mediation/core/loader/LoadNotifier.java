package com.synovan.sdk.ads.mediation.core.loader;

/**
 * Main-thread task that tells a listener its mediation config is in place.
 */
final class LoadNotifier implements Runnable {
    final Listener listener;

    LoadNotifier(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Posted even when the config is already stored, so onLoad never runs inside init().
        listener.onLoad();
    }
}
