// Stand-in for Google Analytics (play-services-analytics-impl, served by no registry): sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.UUID;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final String clientId = UUID.randomUUID().toString();

    private GoogleAnalytics() {}

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(clientId);
    }

    public void setAppOptOut(boolean optOut) {}

    public void setDryRun(boolean dryRun) {}
}
