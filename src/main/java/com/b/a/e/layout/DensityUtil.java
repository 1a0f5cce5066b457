/*
 * Converts density-independent pixel values to physical pixels, using the display density read
 * once from a cached screen-metrics instance.
 */
package com.b.a.e.layout;

import com.sdk.lib.common.instance.InstanceCache;
import com.b.a.e.screen.ScreenMetrics;

public final class DensityUtil {
    /**
     * Read once, when the class is first loaded. A later change in density is not picked up.
     */
    public static final float density = InstanceCache.getInstance(ScreenMetrics.class).density;

    /**
     * Multiplies by the density and rounds to the nearest pixel. With density 2.0, 10.3 dp gives
     * 20.6 and returns 21.
     */
    public static int dpToPx(float dp) {
        return Math.round(density * dp);
    }
}
