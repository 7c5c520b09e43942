/*
 * Names the custom dimension slots for Google Analytics hits. toInt yields the index passed to
 * setCustomDimension, and the indices run 1 to 6, then 9.
 */
package de.renmezo.galileo.tracker.google_analytics;

public enum GoogleAnalyticsCustomDimension {

    D001_TVBrand(1),
    D002_Channel(2),
    D003_Format(3),
    D004_VideoType(4),
    D005_Videoname(5),
    D006_VideoClipId(6),
    D009_AdBlocker(9);

    private int mId = 0;

    GoogleAnalyticsCustomDimension(int index) {
        mId = index;
    }

    public int toInt() {
        return mId;
    }

}
