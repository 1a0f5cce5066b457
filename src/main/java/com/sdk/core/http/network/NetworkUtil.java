/*
 * Reads the active network from ConnectivityManager to tell whether the device is connected and
 * which network type it uses. Both public methods use one lookup that yields null when the service
 * or an active network is missing.
 */
package com.sdk.core.http.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public final class NetworkUtil {

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = activeNetworkInfo(context);
        // An active network that is not yet connected still gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo = activeNetworkInfo(context);
        // Returns the platform type name, such as "WIFI" or "MOBILE", or "unavailable" when there
        // is no active network.
        return networkInfo == null ? "unavailable" : networkInfo.getTypeName();
    }

    /**
     * @param context: Context对象，不可为null
     * @return: 当前活动网络的NetworkInfo，无法获取时返回null
     */
    private static NetworkInfo activeNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }
}
