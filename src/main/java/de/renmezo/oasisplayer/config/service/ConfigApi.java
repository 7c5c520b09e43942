/*
 * Retrofit endpoint that fetches the config named configId, as the raw body of its .json file.
 */
package de.renmezo.oasisplayer.config.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ConfigApi {
    @GET("{configId}.json")
    Call<ResponseBody> fetchConfig(@Path("configId") String configId);
}
