/*
 * Holds one process-wide advertising identifier in a static field, which static methods read and
 * write.
 */
package de.renmezo.shared.models;

public class AdvertisingIdentifier {

    private static final AdvertisingIdentifier sharedInstance = new AdvertisingIdentifier();

    private static String mAdvertisingIdentifier;

    private AdvertisingIdentifier() {
    }

    public static AdvertisingIdentifier sharedInstance() {
        return sharedInstance;
    }

    public static String getAdvertisingIdentifier() {
        // Returns a fixed fallback string while no identifier has been set, or after null is set.
        return mAdvertisingIdentifier != null ? mAdvertisingIdentifier : "38400000-8cf0-11bd-b23e-10b96e40000d";
    }

    public static void setAdvertisingIdentifier(String advertisingIdentifier) {
        mAdvertisingIdentifier = advertisingIdentifier;
    }

}
