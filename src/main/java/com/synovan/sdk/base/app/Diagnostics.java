package com.synovan.sdk.base.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import com.sdk.lib.common.context.AndroidContext;

/**
 * Facts about the running app and platform, and the thread checks that hold in debuggable builds.
 */
public final class Diagnostics {

    public static boolean isDebug() {
        // FLAG_DEBUGGABLE follows android:debuggable of the installed app.
        return (AndroidContext.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getPackageName() {
        return AndroidContext.appContext.getPackageName();
    }

    /**
     * Null when the package manager does not know the app.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? null : info.versionName;
    }

    /**
     * 0 when the package manager does not know the app.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0: no extra package details are requested.
            return AndroidContext.appContext.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * File work belongs off the main thread; a debuggable build fails when it runs there.
     */
    public static void checkThread() {
        // In a non-debuggable build this never throws, so main-thread file access passes silently.
        if (isDebug() && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("File access on the main thread");
        }
    }

    /**
     * WebView work belongs on the main thread; a debuggable build fails when it runs elsewhere.
     */
    public static void checkMainThread() {
        if (isDebug() && Looper.myLooper() != Looper.getMainLooper()) {
            // In a non-debuggable build this never throws, so off-thread WebView access passes
            // silently.
            throw new IllegalStateException("WebView access off the main thread");
        }
    }

    /**
     * The process id, which keeps the files of two processes of the app apart.
     */
    public static int getId() {
        return Process.myPid();
    }

    /**
     * The kernel version.
     */
    public static String getOsInfo() {
        return System.getProperty("os.version");
    }

    /**
     * The build id of the ROM.
     */
    public static String getRomInfo() {
        return Build.DISPLAY;
    }
}
