package de.renmezo.commons.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * [NetworkClient] centrally provides an OkHttp client shared in the library
 */
object NetworkClient {

    /**
     * Built lazily, once; derived clients share its connection pool and dispatcher.
     */
    private val commonOkHttpClient by lazy { OkHttpClient() }

    /**
     * Returns the default client shared in this library, built from [newOkHttpClientBuilder].
     */
    val okHttpClient by lazy {
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            Timber.tag("OkHttp").v(message)
        }).apply { level = HttpLoggingInterceptor.Level.BASIC }
        newOkHttpClientBuilder()
            .addInterceptor(loggingInterceptor)
            .build()
    }

    /**
     * Returns a new builder derived from the common client, so clients built from it share its
     * connection pool.
     */
    fun newOkHttpClientBuilder(): OkHttpClient.Builder {
        // Each call yields a fresh builder; configuring it leaves existing clients unchanged.
        return commonOkHttpClient.newBuilder()
    }

}
