/*
 * Retrofit interface issuing a GET to a full URL given per call, appending every map entry as a
 * query parameter.
 */
package de.renmezo.oasisplayer.tracking.playerfeedback;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

interface TrackingApi {
    @GET
    Call<ResponseBody> sendTrackingEvent(@Url String trackingUrl, @QueryMap Map<String, String> queryMap);
}
