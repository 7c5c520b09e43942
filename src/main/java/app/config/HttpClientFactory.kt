/*
 * Builds an OkHttp client with a 60-second read timeout. It always adds the inspector interceptor,
 * and adds the logging interceptor only when loggingEnabled is true.
 */
package app.config

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientFactory(
  private val httpLoggingInterceptor: Interceptor,
  private val httpInspectorInterceptor: Interceptor,
  private val loggingEnabled: Boolean
) {
  fun createHttpClient(): OkHttpClient {
    val confBuilder = OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS)

    // Inspector is added before the optional logging interceptor
    confBuilder.addInterceptor(httpInspectorInterceptor)

    // Application interceptors run in the order they are added, so the inspector wraps the logger:
    // it sees each request first and each response last.
    if (loggingEnabled) confBuilder.addInterceptor(httpLoggingInterceptor)

    return confBuilder.build()
  }

  companion object
}
