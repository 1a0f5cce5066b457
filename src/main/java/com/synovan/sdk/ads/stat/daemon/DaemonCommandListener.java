/*
 * Base type for the listeners that DaemonService forwards a command and its argument to.
 */
package com.synovan.sdk.ads.stat.daemon;

public abstract class DaemonCommandListener {

    public abstract void onCommand(int command, int arg);
}
