/*
 * Formats scheduler log lines and durations for fine-level logging.
 */
package app.scheduler

internal fun logTask(task: Task, taskQueue: TaskQueue, message: String) {
    logTaskLine(task, taskQueue, String.format("%-22s", message))
}

/**
 * Rounds nanoseconds half away from zero into s, ms or µs and pads the result to six characters,
 * so 1_500_000 becomes "  2 ms". The 999_500 thresholds move values that would round to 1000 into
 * the next unit.
 */
public fun formatDuration(duration: Long): String = when {
    duration <= -999_500_000 -> "${(duration - 500_000_000) / 1_000_000_000} s "
    duration <= -999_500 -> "${(duration - 500_000) / 1_000_000} ms"
    duration <= 0 -> "${(duration - 500) / 1_000} µs"
    duration < 999_500 -> "${(duration + 500) / 1_000} µs"
    duration < 999_500_000 -> "${(duration + 500_000) / 1_000_000} ms"
    else -> "${(duration + 500_000_000) / 1_000_000_000} s "
}.let { "%6s".format(it) }

private fun logTaskLine(task: Task, taskQueue: TaskQueue, message: String) {
    val logger = AppLogger.logger
    logger.fine("${taskQueue.name} $message: ${task.name}")
}
