// Stand-in for the Google Analytics Tracker (served by no registry): keeps its fields, sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
    private final Map<String, String> fields = new HashMap<>();

    Tracker(String clientId) {
        fields.put("&cid", clientId);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void send(Map<String, String> params) {}

    public void setClientId(String clientId) {
        fields.put("&cid", clientId);
    }

    public void setAnonymizeIp(boolean anonymize) {
        fields.put("&aip", anonymize ? "1" : "0");
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void setAppName(String appName) {
        fields.put("&an", appName);
    }
}
