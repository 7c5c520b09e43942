// Stand-in for Google Analytics (play-services-analytics-impl, served by no registry): sends nothing; keeps the hits it
// would have sent while the app has not opted out, for tests to read.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final String clientId = UUID.randomUUID().toString();
    private final List<Map<String, String>> dispatched = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean appOptOut;
    private volatile boolean dryRun;

    private GoogleAnalytics() {}

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(this, clientId);
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRunEnabled() {
        return dryRun;
    }

    /** Stand-in only: the hits sent so far (an opted-out app or a dry run sends none). */
    public List<Map<String, String>> getDispatchedHits() {
        synchronized (dispatched) {
            return new ArrayList<>(dispatched);
        }
    }

    void dispatch(Map<String, String> hit) {
        if (!appOptOut && !dryRun) dispatched.add(hit);
    }
}
