/*
 * Thrown and caught by the request listeners to skip a provider whose SDK classes don't load.
 */
package com.synovan.ads;

public class MediationException extends Exception{

	public MediationException(String message) {
		super(message);
	}
}
