// Stand-in for the Dynatrace mobile agent (served by no registry): monitors nothing.
package com.dynatrace.android.agent.conf;

public final class DynatraceConfigurationBuilder {
    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {}

    public DynatraceConfigurationBuilder withCrashReporting(boolean crashReporting) {
        return this;
    }

    public Configuration buildConfiguration() {
        return new Configuration();
    }
}
