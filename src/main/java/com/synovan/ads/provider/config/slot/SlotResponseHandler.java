/*
 * Turns a slot response JSON array into an AdLoadListener ad and downloads its image before
 * notifying the AdListener. Only element 0 is read. A null or empty array, a JSONException or a
 * request error goes straight to onAdFailed. For a parsed ad the listener hears nothing until
 * ImageCallback runs, which reports success with the image attached, or failure if the image is
 * null. The ad's lifetime comes from the expire_min value that ConfigCallback stored.
 */
package com.synovan.ads.provider.config.slot;

import com.synovan.ads.provider.config.prefs.AdSettings;
import com.synovan.ads.provider.image.ImageLoader;
import com.synovan.sdk.ads.banner.support.AdLoadListener;
import com.sdk.lib.common.instance.InstanceCache;
import com.sdk.lib.common.util.StringUtils;
import com.synovan.net.ResponseError;
import com.synovan.net.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SlotResponseHandler extends ResponseHandler {
    /**
     * Package-private so ImageCallback can report through the same listener.
     */
    AdListener listener;

    public SlotResponseHandler(AdListener listener) {
        super(JSONArray.class);
        this.listener = listener;
    }

    @Override
    public final void onError(ResponseError error) {
        this.listener.onAdFailed(error);
    }

    @Override
    protected final void onSuccess(Object res) {
        JSONArray response = (JSONArray) res;
        if (response == null) {
            this.listener.onAdFailed(new Exception("Failed to parse ad response!"));
        } else {
            try {
                AdSettings settings = InstanceCache.getInstance(AdSettings.class);
                final int mins_to_ms = 60000;
                // Minutes to milliseconds, widened to long before multiplying so large values
                // cannot overflow int; for example, expire_min 30 gives 1,800,000 ms.
                long expireTime = (long) settings.getInt("expire_min") * mins_to_ms;

                if (response.length() > 0) {
                    JSONObject ad_item = response.optJSONObject(0);
                    String campaign_id = ad_item.optString("campaign_id");
                    String click_url = ad_item.optString("click_url");
                    ArrayList<String> beacon_urls = new ArrayList<String>();
                    JSONArray array = ad_item.optJSONArray("beacon_urls");
                    if (array != null) {
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            // Unlike the opt calls, getString can throw JSONException, which is
                            // caught below and reported as a failure.
                            String beacon_url = array.getString(i);
                            beacon_urls.add(StringUtils.nullToEmpty(beacon_url));
                        }
                    }

                    String ad_type = ad_item.optString("ad_type");
                    String title = ad_item.optString("text");
                    String img_url = ad_item.optString("img_url");
                    String impr_key = ad_item.optString("impr_key");
                    String mat_type = ad_item.optString("mat_type");
                    String packageName = ad_item.optString("package");
                    String appName = ad_item.optString("app_name");
                    String descript = ad_item.optString("desc");
                    String icon = ad_item.optString("icon");
                    String source = ad_item.optString("source");

                    final AdLoadListener ad = new AdLoadListener();
                    ad.campaignId = campaign_id;
                    ad.clickUrl = click_url;
                    ad.beaconUrls = beacon_urls;
                    ad.adType = ad_type;
                    ad.text = title;
                    ad.imgUrl = img_url;
                    ad.imprKey = impr_key;
                    ad.matType = mat_type;
                    ad.packageName = StringUtils.nullToEmpty(packageName);
                    ad.appName = StringUtils.nullToEmpty(appName);
                    ad.desc = StringUtils.nullToEmpty(descript);
                    ad.icon = StringUtils.nullToEmpty(icon);
                    ad.source = StringUtils.nullToEmpty(source);
                    // Absolute expiry time: the moment of parsing plus the configured lifetime.
                    ad.expireTime = System.currentTimeMillis() + expireTime;
                    // The listener is told of success only from ImageCallback, once the image
                    // result is in.
                    ImageLoader.load(ad.imgUrl, new ImageCallback(this, ad));
                } else {
                    this.listener.onAdFailed(new Exception("No ad in response!"));
                }
            } catch (JSONException e) {
                this.listener.onAdFailed(e);
                e.printStackTrace();
            }

        }
    }
}
