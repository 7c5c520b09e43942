/*
 * Forwards log messages, caught exceptions and the collection on/off switch to the
 * FirebaseCrashlytics instance that each logger fetches when it is constructed.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogger {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun log(message: String) {
        crashlytics.log(message)
    }

    fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    fun setCollectionEnabled(enabled: Boolean) {
        crashlytics.setCrashlyticsCollectionEnabled(enabled)
    }
}
