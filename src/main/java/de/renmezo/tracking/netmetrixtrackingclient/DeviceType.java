package de.renmezo.tracking.netmetrixtrackingclient;

/**
 * toString gives the device path segment used in the tracking URL.
 */
public enum DeviceType {
    PHONE ("phone"),
    TABLET ("tablet"),
    UNIVERSAL ("universal");

    String value;
    DeviceType(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}
