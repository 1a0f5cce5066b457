/*
 * Base for stores kept in SharedPreferences under a fixed name. The preferences are fetched again
 * on every call, in multi-process mode from API 11 on.
 */
package com.sdk.lib.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.common.util.VersionCheck;

import java.util.HashSet;

public abstract class PrefsStore extends ConfigHolder {
    private static final HashSet instances = new HashSet();
    private final String prefsName;

    public PrefsStore(String prefsName) {
        this.prefsName = prefsName;
    }

    public final int getInt(String key) {
        // A missing key reads as 20, not 0.
        return getPrefs().getInt(key, 20);
    }

    public final void putInt(String key, int value) {
        // commit writes to storage before it returns; its success result is ignored.
        getPrefs().edit().putInt(key, value).commit();
    }

    public final void putString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public final String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public final SharedPreferences getPrefs() {
        // MODE_MULTI_PROCESS has the platform reload the file when another process has changed it.
        // Older devices get MODE_PRIVATE.
        int mode = VersionCheck.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        return AndroidContext.appContext.getSharedPreferences(this.prefsName, mode);
    }
}
