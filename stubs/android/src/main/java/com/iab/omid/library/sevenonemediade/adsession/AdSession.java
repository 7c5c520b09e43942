// Stand-in for the vendor build of the IAB Open Measurement SDK (served by no registry): does nothing offline.
package com.iab.omid.library.sevenonemediade.adsession;

import android.view.View;

public final class AdSession {
    private AdSession() {}

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }

    public void start() {}

    public void finish() {}

    public void registerAdView(View adView) {}

    public void error(ErrorType errorType, String message) {}
}
