/*
 * Reads device identifiers from system services. Each getter gives an empty string instead of null
 * when the service is missing, has no value, or throws, for example a SecurityException without
 * the needed permission.
 */
package com.sdk.lib.common.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.sdk.lib.common.context.AndroidContext;

public final class DeviceIds {

    public static String getDeviceId() {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AndroidContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        // An empty result means unknown; the cause of any failure is not kept.
        return StringUtils.nullToEmpty(deviceId);
    }

    public static String getMacAddress() {
        String macAddress = null;
        try {
            WifiManager wifiManager = (WifiManager) AndroidContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
        }
        return StringUtils.nullToEmpty(macAddress);
    }
}
