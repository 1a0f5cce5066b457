/*
 * Checks whether a package is installed on the device.
 */
package com.sdk.lib.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sdk.lib.common.context.AndroidContext;

import java.io.File;

public final class PackageUtils {

    private static final String TAG = PackageUtils.class.getSimpleName();


    public static boolean isInstalled(String packageName) {
        boolean installed = false;
        ApplicationInfo appInfo = null;
        try {
            PackageManager pm = AndroidContext.appContext.getPackageManager();
            // GET_UNINSTALLED_PACKAGES can return info for a removed app whose data remains, so
            // the APK path is also checked on disk below. A failed lookup leaves appInfo null and
            // the result false.
            appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception ex) {
            ex.getMessage();
        }
        if (appInfo != null) {
            installed = new File(appInfo.sourceDir).exists();
        }
        return installed;
    }

}
