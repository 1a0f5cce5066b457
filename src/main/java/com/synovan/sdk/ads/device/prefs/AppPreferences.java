/*
 * A preference store whose name is the app package name followed by _preferences.
 */
package com.synovan.sdk.ads.device.prefs;

import com.synovan.sdk.base.app.Diagnostics;
import com.sdk.lib.storage.PrefsStore;

public class AppPreferences extends PrefsStore {

    protected AppPreferences() {
        super(Diagnostics.getPackageName() + "_preferences");
    }
}
