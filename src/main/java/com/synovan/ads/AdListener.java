package com.synovan.ads;

/**
 * Listener for the events of an {@code Ad}
 *
 */
public interface AdListener {
	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Called when an ad is loaded
	 *
	 * @param ad
	 *            - AD object that sent the request.
	 */
	void onAdLoaded(final Ad ad);

	/**
	 * Called when an ad loaded error
	 * 
	 * @param ad
	 *            - AD object that sent the request.
	 * @param error
	 *            - The reason that the ad request is failed
	 */
	void onAdFailed(Ad ad, AdError error);

	/**
	 * Called when the ad is shown
	 *
	 * @param ad
	 *            - AD object that sent the request.
	 */
	void onAdOpened(final Ad ad);

	/**
	 * Called when the ad is closed
	 *
	 * @param ad
	 *            - AD object that sent the request.
	 */
	void onAdClosed(final Ad ad);

	/**
	 * Called when the ad is clicked
	 *
	 * @param ad
	 *          - AD object
	 */
	void onAdClicked(final Ad ad);

}
