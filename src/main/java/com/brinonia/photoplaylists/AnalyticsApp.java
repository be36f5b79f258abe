/*
 * Holds one app-wide Google Analytics tracker, created lazily on the first synchronized getTracker
 * call and returned unchanged to every later caller.
 */
package com.brinonia.photoplaylists;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApp extends Application {

	private Tracker tracker;
	
	synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("UA-00000000-0");
        }
        return tracker;
    }
}
