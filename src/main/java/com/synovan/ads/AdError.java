package com.synovan.ads;

/**
 * Error returned by {@code Ad}
 */
public class AdError {

	/**
	 * Codes run 1000 to 1004; listeners treat 1000 specially and skip the remaining adapters, so
	 * renumbering changes failover.
	 */
	public static final AdError NETWORK_ERROR	= new AdError(1000, "Network Error");
	public static final AdError NO_FILL			= new AdError(1001, "No Fill");
	public static final AdError INTERNAL_ERROR	= new AdError(1002, "Internal Error");
	public static final AdError SERVER_ERROR	= new AdError(1003, "Server Error");
	public static final AdError REMOTE_CLOSED	= new AdError(1004, "Remote closed");
	/**
	 * Immutable value; the shared constants may be passed to any listener.
	 */
	private final int code;
	private final String message;

	// ===========================================================
	// Creator
	// ===========================================================
	/**
	 * 
	 * @param code identifier for Error
	 * @param message needed for debugging
	 */
	public AdError(final int code, final String message) {
		this.code = code;
		this.message = message;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	/**
	 * 
	 * @return the identifier for Error
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 
	 * @return the description of the error
	 */
	public String getMessage() {
		return message;
	}
}
