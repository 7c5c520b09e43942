// Stand-in for the Amazon Publisher Services SDK (served by no registry): gets no bids offline.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private AdRegistration() {}

    public static AdRegistration getInstance(String appKey, Context context) {
        return new AdRegistration();
    }

    public static void enableLogging(boolean enable) {}

    public static void enableTesting(boolean enable) {}

    public static void useGeoLocation(boolean enable) {}
}
