/*
 * Base for named units of work that subclasses implement through runOnce; once its queue is set,
 * the setter throws on any attempt to change or clear it.
 */
package app.scheduler

import okhttp3.internal.concurrent.TaskQueue

abstract class Task(
    val name: String,
    val isCancelable: Boolean = true,
) {
    var queue: TaskQueue? = null
        set(value) {
            if (field !== value) {
                if (field != null) {
                    throw IllegalStateException("task is in multiple queues")
                }
                field = value
            }
        }

    var nextExecuteNanos = -1L

    abstract fun runOnce(): Long

    override fun toString() = name
}
