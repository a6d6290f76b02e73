/*
 * Keeps one Google Analytics tracker per TrackerName for the whole app, built on first request and
 * reused afterwards, so every screen that asks for the same name logs through the same tracker.
 */
package com.dalbevia;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsApp  extends Application{
	
	public GoogleAnalyticsApp() {
	};

	public static int GENERAL_TRACKER	= 0;
	private static final String PROPERTY_ID = "UA-00000000-0";

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * Filled lazily by getTracker and holds at most one entry per TrackerName, so three at most.
	 */
	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so two callers asking for a missing name at once cannot both build and store a
	 * tracker; the check, creation and put run under the application's lock.
	 */
	public synchronized Tracker getTracker(TrackerName appTracker) {
		if (!mTrackers.containsKey(appTracker))
		{
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			Tracker t;

			// The app tracker uses the property id, the others their XML configuration.
			if (appTracker == TrackerName.APP_TRACKER)
				t = analytics.newTracker(PROPERTY_ID);
			else if (appTracker == TrackerName.GLOBAL_TRACKER)
				t = analytics.newTracker(R.xml.global_tracker);
			else
				t = analytics.newTracker(R.xml.ecommerce_tracker);

			mTrackers.put(appTracker, t);

		}
		return mTrackers.get(appTracker);
	}

}
