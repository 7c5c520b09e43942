// Stand-in for the vendor build of the IAB Open Measurement SDK (served by no registry): does nothing offline.
package com.iab.omid.library.sevenonemediade;

import android.content.Context;

public final class Omid {
    private Omid() {}

    public static String getVersion() {
        return "1.2";
    }

    public static boolean activateWithOmidApiVersion(String omidApiVersion, Context context) {
        return true;
    }
}
