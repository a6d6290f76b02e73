/*
 * Stand-in for the Facebook SDK's FacebookError: a plain stand-in.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
