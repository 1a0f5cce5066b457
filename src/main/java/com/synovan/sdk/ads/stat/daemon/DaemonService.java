/*
 * Background service that, on creation, instantiates one listener class by name through reflection
 * and keeps it in a registry. Start intents then either stop the service or forward a command and
 * argument to the listener named in the intent. Binding returns null, and every start returns
 * START_STICKY.
 */
package com.synovan.sdk.ads.stat.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.lib.common.util.ReflectUtils;

public class DaemonService extends Service {

    private DaemonRegistry daemonRegistry;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.daemonRegistry = new DaemonRegistry();
        DaemonRegistry registry = this.daemonRegistry;
        // The instance is stored only if reflection returns a DaemonCommandListener. Otherwise the
        // registry stays empty and 2001 commands reach no one.
        if (!registry.listeners.containsKey("com.ucweb.union.ads.push.PushDaemon")) {
            Object daemonListener = ReflectUtils.newInstanceByName("com.ucweb.union.ads.push.PushDaemon");
            if (null != daemonListener
                    && daemonListener instanceof DaemonCommandListener) {
                registry.listeners.put("com.ucweb.union.ads.push.PushDaemon", daemonListener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that start intents arriving after destruction fail the null check in
        // onStartCommand.
        this.daemonRegistry = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != daemonRegistry && null != intent && intent.hasExtra("DAEMON_SERVICE_COMMAND")) {
            switch (intent.getIntExtra("DAEMON_SERVICE_COMMAND", -1)) {
                // 2000 stops the service. 2001 forwards the command and argument to the listener
                // named by class, and missing int extras arrive as -1.
                case 2000:
                    stopSelf();
                    return START_STICKY;
                case 2001:
                    String className = intent.getStringExtra("DAEMON_CLASS_NAME");
                    int command = intent.getIntExtra("DAEMON_DAEMON_COMMAND", -1);
                    int commandArg = intent.getIntExtra("DAEMON_DAEMON_COMMAND_ARG", -1);
                    intent.getBundleExtra("DAEMON_DAEMON_COMMAND_BUNDLE");

                    if (null != daemonRegistry) {
                        DaemonRegistry registry = this.daemonRegistry;
                        // An unknown or null class name matches no entry, so no listener is
                        // called.
                        if (registry.listeners.containsKey(className)) {
                            ((DaemonCommandListener) registry.listeners.get(className)).onCommand(command, commandArg);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return START_STICKY;
    }
}
