package com.synovan.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of an ad in density-independent pixels
 */
public class AdSize {

	// ===========================================================
	// Constants
	// ===========================================================
	public static final AdSize BANNER	= new AdSize(320, 50);
	public static final AdSize POPUP	= new AdSize(320, 480);

	// ===========================================================
	// Fields
	// ===========================================================
	private final int width;
	private final int height;

	// ===========================================================
	// Creator
	// ===========================================================
	public AdSize(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The size itself when it fits the screen width, else the same shape narrowed to the screen width.
	 */
	public static AdSize resolve(AdSize size, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Screen width in dp, e.g. 1080 px at density 3.0 gives 360.
		int screenWidth = Math.round(metrics.widthPixels / metrics.density);
		if (size.width <= screenWidth) {
			return size;
		}
		// Keeps the aspect ratio: POPUP on a 300 dp screen becomes 300 x round(480 * 300 / 320) =
		// 450. The float cast makes round() apply: BANNER there gives 46.875, so 47 rather than a
		// truncated 46.
		return new AdSize(screenWidth, Math.round((float) size.height * screenWidth / size.width));
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * @return the width in pixels of the given context's screen
	 */
	public int getWidth(Context context) {
		// dp to px, e.g. 320 dp at density 2.75 gives 880 px.
		return Math.round(width * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * @return the height in pixels of the given context's screen
	 */
	public int getHeight(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AdSize)) {
			return false;
		}
		AdSize other = (AdSize) o;
		return width == other.width && height == other.height;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal sizes hash alike.
		return width * 31 + height;
	}
}
