package com.synovan.sdk.base.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A receiver for the actions it is built with; registered through its public filter.
 */
public abstract class ActionReceiver extends BroadcastReceiver {

    public final IntentFilter filter = new IntentFilter();

    protected ActionReceiver(String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Explicit intents reach a receiver without passing its filter, so the action is checked
        // again here.
        if (filter.hasAction(intent.getAction())) {
            onAction();
        }
    }

    /**
     * Gets neither context nor intent; the action alone decides that it runs.
     */
    protected abstract void onAction();
}
