package com.synovan.ads;

import com.b.a.core.data.AdInfo;

/**
 * {@code AdRequest} defines the ad request type
 */
public class AdRequest {

	// ===========================================================
	// Fields
	// ===========================================================
	private final AdInfo data;
	// ===========================================================
	// Creator
	// ===========================================================
	AdRequest(AdRequestBuilder builder) {
		// Copies the builder's AdInfo, so a later build() on the same builder leaves this request's
		// data as it is.
		data = builder.data.copy();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public static AdRequestBuilder builder() {
		// The only public way to obtain a builder, since its constructor is package-private.
		return new AdRequestBuilder();
	}

	public AdInfo getData() {
		return data;
	}
}
