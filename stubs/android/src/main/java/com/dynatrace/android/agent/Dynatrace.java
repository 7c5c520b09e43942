// Stand-in for the Dynatrace mobile agent (served by no registry): monitors nothing.
package com.dynatrace.android.agent;

import android.app.Application;

import com.dynatrace.android.agent.conf.Configuration;

public final class Dynatrace {
    private Dynatrace() {}

    public static void startup(Application application, Configuration configuration) {}

    public static void shutdown() {}
}
