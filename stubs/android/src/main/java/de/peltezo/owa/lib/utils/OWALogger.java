// Stand-in for the OWA survey library parts missing from the tree (served by no registry): invites to no survey.
package de.peltezo.owa.lib.utils;

import android.util.Log;

import de.peltezo.owa.lib.DebugMode;

public final class OWALogger {
    public static DebugMode mode = DebugMode.OFF;

    private OWALogger() {}

    public static void logDebugMessage(String tag, String message) {
        if (mode == DebugMode.ON) Log.d(tag, message);
    }
}
