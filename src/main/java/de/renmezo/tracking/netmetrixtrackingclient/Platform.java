/*
 * Maps each platform to the lowercase path segment used in NetMetrixTrackingClient's URL.
 */
package de.renmezo.tracking.netmetrixtrackingclient;

public enum Platform {
    IOS ("ios"),
    ANDROID ("android"),
    WINDOWS ("windowsphone");

    String value;

    Platform(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}
