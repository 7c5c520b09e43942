// Stand-in for the vendor build of the IAB Open Measurement SDK (served by no registry): does nothing offline.
package com.iab.omid.library.prosiebensat1digitalde.adsession;

import com.iab.omid.library.prosiebensat1digitalde.adsession.media.VastProperties;

public final class AdEvents {
    private AdEvents() {}

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents();
    }

    public void impressionOccurred() {}

    public void loaded(VastProperties vastProperties) {}
}
