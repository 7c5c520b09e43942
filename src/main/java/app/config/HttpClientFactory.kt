package app.config

import dm.a0_2
import dm.x_2
import java.util.concurrent.TimeUnit

class HttpClientFactory(
  private val httpLoggingInterceptor: x_2,
  private val httpInspectorInterceptor: x_2,
  private val loggingEnabled: Boolean
) {
  /**
   * Every call returns a new client built from a fresh builder.
   */
  fun createHttpClient(): a0_2 {
    val confBuilder = a0_2.a_2().J(60L, TimeUnit.SECONDS)

    // Inspector is added before the optional logging interceptor
    confBuilder.a(httpInspectorInterceptor)

    // Only when loggingEnabled is true is the logging interceptor attached; otherwise it is never
    // used.
    if (loggingEnabled) confBuilder.a(httpLoggingInterceptor)

    return confBuilder.b()
  }

  companion object
}
