/*
 * Creates a Chucker interceptor that records HTTP traffic and keeps the captured entries for one
 * hour.
 */
package app.config

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import okhttp3.Interceptor

class HttpCacheProvider(private val context: Context) {

  fun createCacheInterceptor(): Interceptor {
    val cacheConfig = ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR)
    // Request and response bodies longer than 250,000 bytes are truncated in the captured record.
    return ChuckerInterceptor.Builder(context).collector(cacheConfig).maxContentLength(250_000L).build()
  }

}
