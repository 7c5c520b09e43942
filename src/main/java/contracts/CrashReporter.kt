package contracts

/**
 * Receives log lines and non-fatal errors for the crash reports.
 */
interface CrashReporter {
    fun logMessage(message: String)

    fun logThrowable(throwable: Throwable)
}
