/*
 * Stand-in for the Facebook SDK sample's SessionStore: a plain stand-in that keeps no session.
 */
package com.facebook.android;

import android.content.Context;

public class SessionStore {
	public static boolean save(Facebook session, Context context) {
		return false;
	}

	public static void clear(Context context) {
	}
}
