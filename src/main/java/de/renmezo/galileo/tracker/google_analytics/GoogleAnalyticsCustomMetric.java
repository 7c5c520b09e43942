/*
 * Names the custom metric slots for Google Analytics hits; toInt yields index 1 or 4.
 */
package de.renmezo.galileo.tracker.google_analytics;

public enum GoogleAnalyticsCustomMetric {

    M001_Sehdauer(1),
    M004_Count(4);

    private int mId = 0;

    GoogleAnalyticsCustomMetric(int index) {
        mId = index;
    }

    public int toInt() {
        return mId;
    }

}
