package app.config

import android.content.Context
import dm.x_2

class HttpCacheProvider(private val context: Context) {

  /**
   * Every call builds a new interceptor from the context with the values given here.
   */
  fun createCacheInterceptor(): x_2 {
    val cacheConfig = c5.a_2(context, true, c5.c_2.ONE_HOUR)
    return c5.b_2.a_2(context).b(cacheConfig).c(250_000L).a()
  }

}
