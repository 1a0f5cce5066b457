/*
 * Builds device identifiers. A local id is created once and kept in app preferences. A fingerprint
 * hashes the Android ID, a device id and the MAC address together. A unique id hashes the local
 * id, the fingerprint and a random UUID. createUniqueId calls the other two methods, so its first
 * use also creates and stores the local id.
 */
package com.synovan.sdk.ads.device.id;

import android.provider.Settings;

import com.synovan.sdk.ads.device.prefs.AppPreferences;
import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.lib.common.util.DeviceIds;
import com.sdk.lib.common.util.Digests;
import com.sdk.lib.common.util.StringUtils;

import java.util.UUID;

public final class DeviceId {

    public static String getLocalUid() {
        AppPreferences appPreferences = InstanceCache.getInstance(AppPreferences.class);
        String localUid = appPreferences.getString("local_uid", "");
        if (StringUtils.isBlank(localUid)) {
            // Runs when no value is stored or the stored value is blank: the device id followed by
            // the current millisecond time is saved, so later calls return that same string.
            localUid = DeviceIds.getDeviceId() + System.currentTimeMillis();
            appPreferences.putString("local_uid", localUid);
        }
        return localUid;
    }

    public static String createUniqueId() {
        String localUid = getLocalUid();
        String fingerprint = buildFingerprint();
        // The random UUID makes every createUniqueId result differ, even on the same device.
        String uuid = UUID.randomUUID().toString();

        String sourceUid = localUid + fingerprint + uuid;
        return Digests.hash(sourceUid);
    }

    public static String buildFingerprint() {
        String[] params = new String[3];
        params[0] = Settings.Secure.getString(AndroidContext.appContext.getContentResolver(),
                "android_id");
        params[1] = DeviceIds.getDeviceId();
        params[2] = DeviceIds.getMacAddress().replace(":", "");

        StringBuilder sb = new StringBuilder();
        String value;
        for (int i = 0; i < params.length; i++) {
            value = params[i];
            if (sb.length() != 0) {
                sb.append("-");
            }
            if (StringUtils.isBlank(value)) {
                // Blank parts become N/A, so the hashed string always has three dash-joined parts,
                // for example id-N/A-mac.
                value = "N/A";
            }
            sb.append(value);
        }
        return String.valueOf(StringUtils.hash(sb.toString()));
    }
}
