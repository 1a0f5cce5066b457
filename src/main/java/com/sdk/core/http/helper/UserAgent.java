/*
 * Supplies User-Agent strings. getUserAgent returns a shared value that starts as a fixed
 * browser-style default. Once initUserAgent runs, that value is replaced by the platform WebView's
 * default agent, and sendRequest uses it for requests without their own User-Agent. buildUserAgent
 * separately assembles a device description from build data, locale, screen layout and display
 * metrics, computes it once and caches it in a static field.
 */
package com.sdk.core.http.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sdk.lib.common.context.AndroidContext;
import com.synovan.sdk.base.app.Diagnostics;
import com.sdk.lib.common.util.StringUtils;
import com.sdk.lib.common.util.VersionCheck;

import java.lang.reflect.Constructor;
import java.util.Locale;

public final class UserAgent {
    /**
     * Used until initUserAgent succeeds, and kept if every lookup there fails.
     */
    private static String userAgent = "Mozilla/5.0 (Linux; U; Android 4.4.2; de-de; Nexus 5 " +
            "Build/KOT49H) AppleWebKit/537.16 (KHTML, like Gecko) Version/4.0 Mobile Safari/537" +
            ".16";
    /**
     * Filled by the first buildUserAgent call and never refreshed afterwards.
     */
    private static String deviceUserAgent;

    /**
     * 初始化浏览器User-Agent头信息
     */
    public static void initUserAgent() {
        Diagnostics.checkMainThread();
        Context ctx = AndroidContext.appContext;
        // From API 17 the public static getter gives the default agent without creating a WebView.
        if (VersionCheck.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            userAgent = WebSettings.getDefaultUserAgent(ctx);
        } else {
            // 通过反射创建WebSettings读取User-Agent
            try {
                // Older releases have no static getter, so the hidden WebSettings(Context,
                // WebView) constructor is called through reflection with a null WebView.
                Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(
                        Context.class, WebView.class);
                constructor.setAccessible(true);
                try {
                    userAgent = constructor.newInstance(ctx, null).getUserAgentString();
                } finally {
                    // Reset in finally so accessibility is restored even when newInstance throws.
                    constructor.setAccessible(false);
                }
            } catch (Throwable ignored) {
                // Fallback when exception
                try {
                    // Last resort: builds a real WebView only to read its settings. Any failure
                    // here is ignored and the previous value remains.
                    userAgent = new WebView(ctx).getSettings().getUserAgentString();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Returns the fixed default until initUserAgent has run; never returns the string from
     * buildUserAgent.
     */
    public static String getUserAgent() {
        return userAgent;
    }

    public static String buildUserAgent() {
        // Computed once, so later locale or screen changes are not reflected in the cached string.
        if (deviceUserAgent == null) {
            Resources resources = AndroidContext.appContext.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();

            final Locale locale = config.locale;
            final int screenLayout = config.screenLayout;

            // Fourteen parts, joined with spaces: fixed prefix, release, OS and ROM info, device
            // type, model, language, country, size class, aspect, density class, width, height and
            // fixed suffix.
            String[] array = new String[14];
            array[0] = "Mozilla/5.0 (Linux; U; Android ";
            array[1] = StringUtils.stripOrDefault(String.valueOf(Build.VERSION.RELEASE), "unknown");
            array[2] = StringUtils.stripOrDefault(Diagnostics.getOsInfo(), "unknown");
            array[3] = StringUtils.stripOrDefault(Diagnostics.getRomInfo(), "unknown");
            String deviceType;
            // screenLayout & 0xf is the size class: 1 small and 2 normal count as phone, 3 large
            // and 4 xlarge as tablet, and 0 or any other value as unknown.
            switch (screenLayout & 0xf) {
                case 1:
                case 2:
                    deviceType = "phone";
                    break;
                case 3:
                case 4:
                    deviceType = "tablet";
                    break;
                default:
                    deviceType = "unknown";
                    break;
            }
            array[4] = deviceType;
            array[5] = StringUtils.stripOrDefault(Build.MODEL, "unknown");
            array[6] = StringUtils.stripOrDefault(locale.getLanguage(), "zz");
            array[7] = StringUtils.stripOrDefault(locale.getCountry(), "zz");
            String screenSize;
            switch (screenLayout & 0xf) {
                case 1:
                    screenSize = "small";
                    break;
                case 2:
                    screenSize = "normal";
                    break;
                case 3:
                    screenSize = "large";
                    break;
                case 4:
                    screenSize = "xlarge";
                    break;
                default:
                    screenSize = "unknown";
                    break;
            }
            array[8] = screenSize;
            String screenLong;
            // Bits 0x30 hold the long flag, 16 meaning not long and 32 long; for example,
            // screenLayout 0x22 yields size "normal" and aspect "long".
            switch (screenLayout & 0x30) {
                case 16:
                    screenLong = "normal";
                    break;
                case 32:
                    screenLong = "long";
                    break;
                default:
                    screenLong = "unknown";
                    break;
            }
            array[9] = screenLong;
            int densityDpi = metrics.densityDpi;
            // Density class: 0 is unknown, below 140 low, above 200 high, otherwise medium. So 120
            // gives low, 160 and 200 give medium, and 240 gives high.
            array[10] = densityDpi == 0 ? "unknown" : densityDpi < 140 ? "low" : densityDpi > 200 ? "high" : "medium";
            array[11] = StringUtils.stripOrDefault(String.valueOf(metrics.widthPixels), "unknown");
            array[12] = StringUtils.stripOrDefault(String.valueOf(metrics.heightPixels), "unknown");
            array[13] = ") AppleWebKit (KHTML, like Gecko) Version/4.0 Mobile Safari; ";
            deviceUserAgent = TextUtils.join(" ", array);
        }

        return deviceUserAgent;
    }
}
