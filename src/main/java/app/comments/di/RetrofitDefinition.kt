package app.comments.di

import com.google.gson.Gson
import dm.a0_2
import retrofit2.Retrofit
import network.WordpressClient

/**
 * A new WordpressClient is built on each call, and only its Retrofit is returned.
 */
val RetrofitDefinition: un.a_2.(rn.a_2) -> Retrofit = {
    val gson: Gson = c(Gson::class, null, null)
    val httpClient: a0_2 = c(a0_2::class, null, null)
    WordpressClient(httpClient, gson).createRetrofit()
}
