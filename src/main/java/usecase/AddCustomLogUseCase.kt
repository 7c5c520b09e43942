package usecase

import contracts.CrashReporter

/**
 * Adds a log line to the next crash report.
 */
class AddCustomLogUseCase(private val crashReporter: CrashReporter) {
    fun execute(message: String) = crashReporter.logMessage(message)
}
