/*
 * A plain mutable holder: every field is public and none is set or checked here, so unset strings
 * stay null and expireTime stays 0.
 */
package com.synovan.sdk.ads.banner.support;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One ad of the slot response, with its downloaded image.
 */
public final class AdLoadListener {

    public String campaignId;
    public String clickUrl;
    public ArrayList<String> beaconUrls;
    public String adType;
    public String text;
    public String imgUrl;
    public String imprKey;
    public String matType;
    public String packageName;
    public String appName;
    public String desc;
    public String icon;
    public String source;
    public long expireTime;
    public Drawable image;
}
