/*
 * Holds display metrics for the app and works out the physical screen size on first request. The
 * constructor captures density, dpi and orientation from the app resources. computeDiagonal fills
 * screenSize the first time it runs, then estimates the diagonal in inches using whichever dpi
 * reading looks plausible. getShortSide and getLongSide call computeDiagonal first, so screenSize
 * is never read before it is set.
 */
package com.b.a.e.screen;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.sdk.lib.storage.ConfigHolder;
import com.sdk.lib.common.context.AndroidContext;
import com.sdk.lib.common.util.VersionCheck;

public class ScreenMetrics extends ConfigHolder {
    /**
     * Standard dpi buckets, paired by index with the tolerances on the next line. They define
     * "near" ranges: 110–130, 140–180, 200–360 (two overlapping buckets) and 420–540.
     */
    private static final int[] densityBuckets = new int[]{120, 160, 240, 320, 480};
    private static final int[] densityTolerances = new int[]{10, 20, 40, 40, 60};
    private final DisplayMetrics displayMetrics = AndroidContext.appContext.getResources().getDisplayMetrics();
    private boolean cacheFlag = false;
    private int cachedWidth = 0;
    private int cachedHeight = 0;
    /**
     * Both stay unset until computeDiagonal first runs. A null screenSize is what triggers that
     * computation.
     */
    private double screenDiagonal;
    private Point screenSize;
    /**
     * Fixed at construction. DensityUtil copies this value.
     */
    public final float density;
    public int orientation;
    private final float densityDpi;

    protected ScreenMetrics() {
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
        orientation = AndroidContext.appContext.getResources().getConfiguration().orientation;
    }

    /**
     * True when the value falls strictly within the tolerance of any bucket. For example, 401 is
     * not near (it is 79 from 480 and 81 from 320), while 300 is near 320.
     */
    private static boolean isNearBucket(float densityToCheck) {
        boolean near = false;
        for (int i = 0; i < densityBuckets.length; i++) {
            final int pragmaticDensity = densityBuckets[i];
            if (Math.abs(densityToCheck - pragmaticDensity) < densityTolerances[i]) {
                near = true;
                break;
            }
        }
        return near;
    }

    /**
     * True only below 120 or above 480. Values inside that span that are not near a bucket count
     * as in range.
     */
    private static boolean isOutOfBuckets(float densityToCheck) {
        return densityToCheck < densityBuckets[0] || densityToCheck > densityBuckets[densityBuckets.length - 1];
    }

    /**
     * Runs its body once per instance. Later calls return at once because screenSize is already
     * set.
     */
    private void computeDiagonal() {
        if (screenSize == null) {
            screenSize = getRealScreenSize();
            final DisplayMetrics metrics = AndroidContext.appContext.getResources().getDisplayMetrics();
            final float densityDpi = metrics.densityDpi;
            final float xDpi = metrics.xdpi;
            final float yDpi = metrics.ydpi;
            float dpiToUse;
            final boolean xDpiNearBucket = isNearBucket(xDpi);
            final boolean yDpiNearBucket = isNearBucket(yDpi);
            // Choose between the reported x/y dpi and the density bucket, depending on which values look plausible
            if (isNearBucket(densityDpi)) {
                // Within this branch the density bucket is plausible. A reported x or y dpi is
                // used instead only when the two agree within 20 and that axis is in range but
                // off-bucket. For example, densityDpi 480, xdpi 401 and ydpi 403 picks 401.
                final boolean dimensionsSimilar = Math.abs(xDpi - yDpi) < 20;
                if (dimensionsSimilar) {
                    if (xDpiNearBucket || isOutOfBuckets(xDpi)) {
                        if (yDpiNearBucket || isOutOfBuckets(yDpi)) {
                            dpiToUse = densityDpi;
                        } else {
                            dpiToUse = yDpi;
                        }
                    } else {
                        dpiToUse = xDpi;
                    }
                } else {
                    dpiToUse = densityDpi;
                }
            } else if (!xDpiNearBucket) {
                // The density is off-bucket here. A near-bucket y dpi is preferred, otherwise the
                // code falls back to densityDpi.
                if (yDpiNearBucket) {
                    dpiToUse = yDpi;
                } else {
                    dpiToUse = densityDpi;
                }
            } else {
                // The density is off-bucket but x dpi is near one, so x dpi is used.
                dpiToUse = xDpi;
            }
            // Converts pixels to inches. For 1080x1920 at 401 dpi that is about 2.69 by 4.79
            // inches, giving a diagonal of about 5.49.
            final double screenWidth = screenSize.x / dpiToUse;
            final double screenHeight = screenSize.y / dpiToUse;
            screenDiagonal = Math.sqrt((screenHeight * screenHeight) + (screenWidth * screenWidth));
        }
    }

    /**
     * Gets the full display size in pixels. It tries the current activity's display first and
     * falls back to the resource DisplayMetrics when nothing positive was obtained.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Point getRealScreenSize() {
        final Point point = new Point();
        // Without a current activity, the point stays 0x0 and the fallback below supplies the
        // size.
        if (AndroidContext.activity != null) {
            Display display = AndroidContext.activity.getWindowManager().getDefaultDisplay();
            if (VersionCheck.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB_MR2)) {
                try {
                    if (VersionCheck.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
                        display.getRealSize(point);
                    } else {
                        // On versions before getRealSize, the raw size is read by reflection. Any
                        // failure is swallowed and left to the fallback.
                        point.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                        point.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Covers a missing activity, old versions, reflection failure and zero results alike.
        if (point.x <= 0 || point.y <= 0) {
            DisplayMetrics displayMetrics = AndroidContext.appContext.getResources().getDisplayMetrics();
            point.x = displayMetrics.widthPixels;
            point.y = displayMetrics.heightPixels;
        }
        return point;
    }

    /**
     * Both side getters call computeDiagonal first, because that is the only place screenSize is
     * assigned.
     */
    public final int getShortSide() {
        computeDiagonal();
        return Math.min(screenSize.x, screenSize.y);
    }

    public final int getLongSide() {
        computeDiagonal();
        return Math.max(screenSize.x, screenSize.y);
    }
}
