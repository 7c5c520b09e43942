package config

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Builds the interceptor that logs requests and responses with their bodies.
 */
class LoggingInterceptorFactory {
    fun create(): Interceptor =
        HttpLoggingInterceptor { message -> Timber.tag("OkHttp").d(message) }.setLevel(HttpLoggingInterceptor.Level.BODY)
}
