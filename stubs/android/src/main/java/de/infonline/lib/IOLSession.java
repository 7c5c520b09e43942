// Stand-in for the INFOnline measurement library (served by no registry): measures nothing.
package de.infonline.lib;

import android.content.Context;

public final class IOLSession {
    private IOLSession() {}

    public static void initIOLSession(Context context, String offerIdentifier, boolean debug) {}

    public static void startSession() {}

    public static void terminateSession() {}

    public static void logViewEvent(String comment) {}

    public static void onActivityStart() {}

    public static void onActivityStop() {}
}
