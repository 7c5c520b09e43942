// Stand-in for the Dynatrace mobile agent (served by no registry): monitors nothing.
package com.dynatrace.android.agent.conf;

public final class Configuration {
    Configuration() {}
}
