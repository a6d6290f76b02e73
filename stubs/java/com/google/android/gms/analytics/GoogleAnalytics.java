/*
 * Stand-in for Google Analytics (not served on Maven Central): a plain stand-in that sends
 * nothing; the trackers it makes write each screen view to the log.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String propertyId) {
		return new Tracker(propertyId);
	}

	public Tracker newTracker(int configResId) {
		return new Tracker(String.valueOf(configResId));
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
