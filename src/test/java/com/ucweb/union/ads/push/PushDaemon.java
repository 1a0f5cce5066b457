package com.ucweb.union.ads.push;

import com.synovan.sdk.ads.stat.daemon.DaemonCommandListener;

/**
 * Test fixture: the listener an embedding app would hand DaemonService under this name.
 */
public class PushDaemon extends DaemonCommandListener {

    public static String received;

    @Override
    public void onCommand(int command, int arg) {
        received = command + "/" + arg;
    }
}
