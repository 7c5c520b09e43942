/*
 * Forwards messages and throwables unchanged to the Crashlytics wrapper, implementing the
 * CrashReporter contract.
 */
package app.analytics

import app.crashlytics.CrashlyticsLogger as CrashlyticsLoggerWrapper
import contracts.CrashReporter

class CrashlyticsLogger(private val crashlyticsWrapper: CrashlyticsLoggerWrapper) : CrashReporter {

    override fun logMessage(message: String) {
        crashlyticsWrapper.log(message)
    }

    override fun logThrowable(throwable: Throwable) {
        crashlyticsWrapper.recordException(throwable)
    }
}
