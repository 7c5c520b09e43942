/*
 * Builds a new Retrofit instance for the content site's WordPress JSON API on each createRetrofit
 * call, sharing the given OkHttp client and Gson. Replies are converted as plain strings or Gson
 * JSON, and calls return RxJava 2 types that are enqueued asynchronously.
 */
package network

import com.google.gson.Gson
import okhttp3.OkHttpClient as HttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class WordpressClient(private val okHttpClient: HttpClient, private val gson: Gson) {

    fun createRetrofit(): Retrofit {
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://content.mediasite.example/wp-json/")
            // Scalars comes first: Gson would claim String replies too, and plain text is no JSON.
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build()
        return retrofit
    }
}
