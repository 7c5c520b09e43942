// Stand-in for the Google Analytics hit builders (served by no registry): build the hit's parameter map.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * No builder here puts a hit type under &t, whereas the Google Analytics ScreenViewBuilder and
 * EventBuilder set it to screenview and event when constructed, so hits built here lack that key.
 */
public class HitBuilders {
    private static final String[] CAMPAIGN = {"utm_source", "&cs", "utm_medium", "&cm", "utm_campaign", "&cn",
            "utm_term", "&ck", "utm_content", "&cc", "utm_id", "&ci", "gclid", "&gclid"};

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> params = new HashMap<>();

        @SuppressWarnings("unchecked")
        T put(String key, String value) {
            params.put(key, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return put("&cd" + index, dimension);
        }

        public T setCustomMetric(int index, float metric) {
            return put("&cm" + index, Float.toString(metric));
        }

        public T setNonInteraction(boolean nonInteraction) {
            return put("&ni", nonInteraction ? "1" : "0");
        }

        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String utmParams) {
            Uri uri = Uri.parse(utmParams);
            for (int i = 0; i < CAMPAIGN.length; i += 2) {
                String value = uri.getQueryParameter(CAMPAIGN[i]);
                if (value != null) params.put(CAMPAIGN[i + 1], value);
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder setCategory(String category) {
            return put("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return put("&el", label);
        }

        public EventBuilder setValue(long value) {
            return put("&ev", Long.toString(value));
        }
    }
}
