/*
 * Stand-in for the Facebook SDK's DialogError: a plain stand-in.
 */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
