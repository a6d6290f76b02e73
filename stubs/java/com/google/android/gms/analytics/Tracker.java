/*
 * Stand-in for Google Analytics' Tracker: a plain stand-in that records each screen view to the
 * log under the tag "GoogleAnalytics".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private String mTrackingId;
	private String mScreenName;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("GoogleAnalytics", mTrackingId + " " + hit.get("hitType") + ": " + mScreenName);
	}
}
