// Stand-in for the vendor build of the IAB Open Measurement SDK (served by no registry): does nothing offline.
package com.iab.omid.library.prosiebensat1digitalde;

import android.content.Context;

public final class Omid {
    private Omid() {}

    public static void activate(Context context) {}
}
