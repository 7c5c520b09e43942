/*
 * Resolves Gson and OkHttpClient from the scope and passes both to a WordpressClient created here,
 * not resolved. It returns the Retrofit instance produced by createRetrofit.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import network.WordpressClient

val RetrofitDefinition: Scope.(ParametersHolder) -> Retrofit = {
    val gson: Gson = get(Gson::class, null, null)
    val httpClient: OkHttpClient = get(OkHttpClient::class, null, null)
    WordpressClient(httpClient, gson).createRetrofit()
}
