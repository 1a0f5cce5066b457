/*
 * Stores the configuration server's reply in AdSettings and reports the outcome to the owning
 * ConfigLoader through its event bus. Only a response whose "msg" equals "success", ignoring case,
 * has its sdk_params copied and timestamped. Every other case still posts an event: a request
 * error, another msg, or a missing or mistyped field. The event carries state 3 with status 0 on
 * success or -1 otherwise, and the loader's main-thread handler uses it to flush its pending
 * callbacks.
 */
package com.synovan.ads.provider.config;

import com.synovan.ads.provider.config.prefs.AdSettings;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.lib.common.event.model.BusEvent;
import com.synovan.net.ResponseError;
import com.synovan.net.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigCallback extends ResponseHandler {
    final ConfigLoader loader;

    ConfigCallback(ConfigLoader loader, Class<?> responseType) {
        super(responseType);
        this.loader = loader;
    }

    private void parseConfig(JSONObject json) {
        // Stays -1 unless the whole success branch finishes, so any early exit reports failure.
        int toSend = -1;
        if (json != null) {
            try {
                if ("success".equalsIgnoreCase(json.getString("msg"))) {

                    // All six fields are read before anything is written, so a missing or mistyped
                    // field throws JSONException and leaves the stored settings as they were.
                    JSONObject sdk_params = json.getJSONObject("sdk_params");
                    String slot_url = sdk_params.getString("slot_url");
                    String click_url = sdk_params.getString("click_url");
                    int expire_min = sdk_params.getInt("expire_min");
                    int refresh_frequency_limit = sdk_params.getInt("refresh_frequency_limit");
                    int ads_quantity = sdk_params.getInt("ads_quantity");
                    String remote_ip = sdk_params.getString("remote_ip");

                    AdSettings settings = InstanceCache.getInstance(AdSettings.class);
                    settings.putString("slot_url", slot_url);
                    settings.putString("click_url", click_url);
                    settings.putInt("expire_min", expire_min);
                    settings.putInt("refresh_frequency_limit", refresh_frequency_limit);
                    settings.putInt("ads_quantity", ads_quantity);
                    settings.putString("remote_ip", remote_ip);

                    long now = System.currentTimeMillis();
                    // ConfigLoader reads this key to reuse the config for one hour, so it is
                    // written only after every field has been stored.
                    settings.getPrefs().edit().putLong("last_update_timestamp", now).commit();
                    toSend = 0;
                }
            } catch (JSONException ignore) {
            }
        }
        // Reached on every path through this method, so a failed or rejected response still drains
        // the loader's waiting callbacks.
        this.loader.getBus().post(new BusEvent(this.loader, 3, toSend));
    }

    @Override
    public final void onError(ResponseError error) {
        // A failed request takes the same path with null and ends in a -1 event.
        this.parseConfig(null);
    }

    @Override
    protected final void onSuccess(Object response) {
        this.parseConfig((JSONObject) response);
    }
}
