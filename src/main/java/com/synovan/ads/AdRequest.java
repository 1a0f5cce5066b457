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
		// Shares the builder's AdInfo rather than copying it, so a later build() on the same
		// builder writes into this request's data too.
		data = builder.data;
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
