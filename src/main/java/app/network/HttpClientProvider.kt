/*
 * Holds one shared OkHttpClient, created lazily, optionally with a disk cache in the app cache
 * directory. enableCache must run before client is first read, because cacheDir is only consulted
 * when that lazy client is built.
 */
package app.network

import android.content.Context
import app.util2.Logger2
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

object HttpClientProvider {
    private val internalClient by lazy { OkHttpClient() }

    private var initialized = false
    private var cacheDir: File? = null
    // Default cache size in bytes
    private var cacheMaxSize = 2596864L

    fun enableCache(
        context: Context,
        maxSize: Long? = null
    ) {
        maxSize?.let {
            cacheMaxSize = it
        }
        if (initialized) {
            Logger2.warn("Cannot enable OkHttpClient cache because the common instance has been already created!")
            return
        }

        cacheDir = context.cacheDir
    }

    val client: OkHttpClient by lazy {
        val builder = newClientBuilder()
        cacheDir?.let {
            builder.cache(Cache(it, cacheMaxSize))
        }
        initialized = true
        builder.build()
    }

    /**
     * Builders come from internalClient, not client, so they never carry the cache that
     * enableCache sets up.
     */
    fun newClientBuilder(): OkHttpClient.Builder = internalClient.newBuilder()
}
