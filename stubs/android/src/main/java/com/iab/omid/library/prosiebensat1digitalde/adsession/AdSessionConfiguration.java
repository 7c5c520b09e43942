// Stand-in for the vendor build of the IAB Open Measurement SDK (served by no registry): does nothing offline.
package com.iab.omid.library.prosiebensat1digitalde.adsession;

public final class AdSessionConfiguration {
    private AdSessionConfiguration() {}

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        return new AdSessionConfiguration();
    }
}
