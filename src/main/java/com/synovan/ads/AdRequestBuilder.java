/*
 * Builds the data for an AdRequest: setPubKey stores the publisher key, and each build() adds a
 * sequence number and a device id, then hands a copy to a new AdRequest. Key 101 holds the key
 * that the ad classes log.
 */
package com.synovan.ads;

import com.synovan.sdk.ads.device.id.DeviceId;
import com.b.a.core.data.AdInfo;
import com.sdk.lib.common.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@code AdRequestBuilder} to build a {@link AdRequest} object
 */
public class AdRequestBuilder {

	// ===========================================================
	// Constants
	// ===========================================================
	private static final AtomicInteger counter = new AtomicInteger(0);

	// ===========================================================
	// Fields
	// ===========================================================
	final AdInfo data = new AdInfo();

	// ===========================================================
	// Constructors
	// ===========================================================
	AdRequestBuilder() {
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public AdRequest build() {
		// The counter is static, so numbers are distinct across all builders: the first build in
		// the process gets 0, the next gets 1.
		data.set(100, counter.getAndIncrement());
		data.set(103, DeviceId.createUniqueId());
		return new AdRequest(this);
	}

	public AdRequestBuilder setPubKey(String pubKey) {
		if (StringUtils.isBlank(pubKey)) {
			throw new IllegalArgumentException("pub key should not be empty!");
		}
		// Trimmed only after the isBlank check, so " abc " is stored as "abc".
		data.set(101, pubKey.trim());
		return this;
	}
}
