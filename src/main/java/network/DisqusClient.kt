/*
 * Builds one Retrofit instance for the Disqus API at construction, using the given OkHttp client,
 * Gson for JSON, and RxJava 2 calls that are enqueued asynchronously. Callers read it from
 * retrofit, which only this class can reassign.
 */
package network

import com.google.gson.Gson
import okhttp3.OkHttpClient as HttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class DisqusClient(private val okHttpClient: HttpClient, private val gson: Gson) {

    var retrofit: Retrofit = createRetrofit()
        private set

    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://disqus.com/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
    }

    companion object
}
