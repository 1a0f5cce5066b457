/*
 * Preference store named "ACD" that holds the configuration fields written by ConfigCallback.
 */
package com.synovan.ads.provider.config.prefs;

import com.sdk.lib.storage.PrefsStore;

public class AdSettings extends PrefsStore {

    private AdSettings() {
        super("ACD");
    }

    /**
     * True once a slot_url has been stored; "no_data" serves as the missing-value default.
     */
    public final boolean hasSlotUrl() {
        return !"no_data".equals(this.getString("slot_url", "no_data"));
    }
}
