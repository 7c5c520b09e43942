// Stand-in for the INFOnline measurement library (served by no registry): measures nothing.
package de.infonline.lib;

public final class IOLSession {
    private IOLSession() {}

    public static void terminateSession() {}
}
