// Stand-in for the Google Analytics Tracker (served by no registry): keeps its fields; a sent hit goes to GoogleAnalytics.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * send passes every hit on at once, whereas the Google Analytics Tracker drops hits that exceed
 * its rate limit.
 */
public final class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final GoogleAnalytics analytics;

    Tracker(GoogleAnalytics analytics, String clientId) {
        this.analytics = analytics;
        fields.put("&cid", clientId);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        analytics.dispatch(hit);
    }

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
