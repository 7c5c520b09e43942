/*
 * Sends each tracking event as an asynchronous GET to every registered endpoint. Endpoints are
 * first collected in a set. sendTrackingEvent then stamps the event with each endpoint's client
 * name, flattens it through Gson into query parameters, adds its optional data and enqueues a
 * Retrofit call whose callback only logs the outcome.
 */
package de.renmezo.oasisplayer.tracking.playerfeedback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import de.renmezo.commons.network.NetworkClient;
import de.renmezo.oasisplayer.tracking.model.TrackingEvent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

public class TrackingNetworkClient {

    private final Gson gson = new Gson();
    /**
     * A HashSet, so an endpoint equal to one already added is stored once, and the order in which
     * sendTrackingEvent visits endpoints is unspecified.
     */
    private final Set<TrackingEndpoint> trackingEndpoints = new HashSet<>();
    private final TrackingApi trackingApi = new Retrofit.Builder()
            .client(NetworkClient.INSTANCE.getOkHttpClient())
            .baseUrl("https://player-feedback.videoservice.example/pf/")
            .build()
            .create(TrackingApi.class);

    TrackingNetworkClient() {
    }

    void addTrackingPoint(TrackingEndpoint trackingEndpoint) {
        trackingEndpoints.add(trackingEndpoint);
    }

    void sendTrackingEvent(TrackingEvent trackingEvent) {
        for (TrackingEndpoint trackingEndpoint : trackingEndpoints) {
            // Must run before createQueryMap, because the same event object is reused for every
            // endpoint and its client name becomes a query parameter for this request.
            trackingEvent.withClientName(trackingEndpoint.getClientName());
            final Map<String, String> queryMap = createQueryMap(trackingEvent);
            trackingApi
                    .sendTrackingEvent(trackingEndpoint.getTrackingUrl(), queryMap)
                    .enqueue(createCallback());
        }
    }

    boolean hasTrackingPoints() {
        return !trackingEndpoints.isEmpty();
    }

    private Callback<ResponseBody> createCallback() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Timber.d("Tracking event sent, response code: " + response.code() + " " + response.message());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Cancelled calls end silently; any other failure is only logged.
                if (call.isCanceled()) {
                    return;
                }
                Timber.d(throwable, "Tracking event send failed");
            }
        };
    }

    private Map<String, String> createQueryMap(TrackingEvent trackingEvent) {
        final Set<Map.Entry<String, JsonElement>> json = gson.toJsonTree(trackingEvent, TrackingEvent.class)
                .getAsJsonObject()
                .entrySet();
        final Map<String, String> queryMap = new LinkedHashMap<>(json.size());
        for (Map.Entry<String, JsonElement> entry : json) {
            // getAsString needs each serialized field to be a primitive, and Gson throws on a
            // nested object. Fields that Gson leaves out, such as null fields by default, send no
            // parameter.
            queryMap.put(entry.getKey(), entry.getValue().getAsString());
        }
        // Optional data is added last, so it overwrites a key already produced from a field. For
        // example, if both hold "x", the optional value is sent.
        queryMap.putAll(trackingEvent.getOptionalData());
        return queryMap;
    }
}
