package usecase

import contracts.CrashReporter

/**
 * Reports an error that did not crash the app.
 */
class SendNonFatalCrashReportUseCase(private val crashReporter: CrashReporter) {
    fun execute(throwable: Throwable) = crashReporter.logThrowable(throwable)
}
