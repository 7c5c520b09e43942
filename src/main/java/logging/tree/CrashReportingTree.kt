/*
 * Timber tree that turns each accepted log call into one line for the custom log and, at ERROR,
 * also sends a non-fatal crash report. Caller class, line and method come from a fresh stack
 * trace. The leading frames from this tree and Timber are trimmed from it, so the first remaining
 * frame is the code that logged. isLoggable drops VERBOSE and DEBUG, and coroutine cancellations
 * are never reported.
 */
package logging.tree

import android.util.Log
import timber.log.Timber
import usecase.AddCustomLogUseCase
import usecase.SendNonFatalCrashReportUseCase
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

class CrashReportingTree(
    private val addCustomLogUseCase: AddCustomLogUseCase,
    private val sendNonFatalCrashReportUseCase: SendNonFatalCrashReportUseCase
) : Timber.Tree() {
    companion object {
        /**
         * Frames are matched by name prefix after stripping $N suffixes, so nested classes of
         * these also count as frames to skip.
         */
        private val extraSkipClasses: Array<Class<*>> = arrayOf(
            CrashReportingTree::class.java,
            Timber::class.java
        )
    }

    override fun log(
        priority: Int,
        retrievedTag: String?,
        incomingMessage: String,
        originThrowable: Throwable?
    ) {
        val tag: String?
        val message: String
        var throwable: Throwable? = originThrowable

        val currentStackTrace = filterStackTrace(Throwable().stackTrace, extraSkipClasses)

        if (retrievedTag.isNullOrEmpty()) {
            tag = callerClassName(currentStackTrace) + ':' + callerLineNumber(currentStackTrace)
        } else {
            tag = retrievedTag
        }

        // A message containing # is kept as is; otherwise the caller's method name is prefixed, as
        // in onClick() - tapped.
        message = if (incomingMessage.contains("#")) {
            incomingMessage
        } else {
            callerMethodName(currentStackTrace) + "() - " + incomingMessage
        }

        val priorityText = when (priority) {
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> priority.toString()
        }

        // Example line: E/LoginModel:42 onClick() - failed. Any priority not matched above appears
        // as its number.
        addCustomLogUseCase.execute("$priorityText/$tag $message")

        if (priority == Log.ERROR) {
            if (throwable == null) {
                // An ERROR without a throwable still gets reported; its synthesized trace is
                // trimmed the same way so that it starts at the caller.
                throwable = Exception(message)
                throwable.stackTrace = filterStackTrace(throwable.stackTrace, extraSkipClasses)
            }
            ignoreCancellation(throwable)?.let { sendNonFatalCrashReportUseCase.execute(it) }
        }
    }

    override fun isLoggable(
        tag: String?,
        priority: Int
    ): Boolean {
        return priority != Log.VERBOSE && priority != Log.DEBUG
    }

    private fun ignoreCancellation(throwable: Throwable?): Throwable? {
        return if (throwable is CancellationException) {
            null
        } else {
            throwable
        }
    }

    private fun callerClassName(ste: Array<StackTraceElement?>): String? {
        return if (ste.isNotEmpty()) {
            ste[0]?.simpleClassName()
        } else {
            null
        }
    }

    private fun callerLineNumber(ste: Array<StackTraceElement?>): Int {
        return if (ste.isNotEmpty()) {
            ste[0]?.lineNumber ?: -1
        } else {
            -1
        }
    }

    private fun callerMethodName(ste: Array<StackTraceElement?>): String? {
        return if (ste.isNotEmpty()) {
            ste[0]?.methodName
        } else {
            null
        }
    }

    private fun StackTraceElement.simpleClassName(): String {
        return className.stripAnonymousSuffix().lastSegment()
    }

    private fun String.stripAnonymousSuffix(): String {
        // Removes only trailing $digits groups: a.B$1$2 becomes a.B, while a.B$Inner$1 keeps
        // $Inner.
        return replace(Pattern.compile("(\\$\\d+)+\$").toRegex(), "")
    }

    /**
     * When the name has no dot, lastIndexOf gives -1 and the whole name is kept.
     */
    private fun String.lastSegment(): String = substring(lastIndexOf('.') + 1)

    private fun filterStackTrace(
        stackTrace: Array<StackTraceElement?>,
        skipClasses: Array<Class<*>>
    ): Array<StackTraceElement?> {
        var cutoffIndex = 0
        loop@ for (index in stackTrace.indices) {
            val element = stackTrace[index]
            if (element?.className == null
                || !skipClasses.any { element.className.stripAnonymousSuffix().startsWith(it.name.stripAnonymousSuffix()) }
            ) {
                break@loop
            }
            cutoffIndex += 1
        }

        // Counting stops at the first null or non-matching frame. If nothing matched, or every
        // frame matched, the trace is returned unchanged, so a non-empty trace is never emptied.
        return if (cutoffIndex > 0 && stackTrace.size > cutoffIndex) {
            stackTrace.copyOfRange(cutoffIndex, stackTrace.size)
        } else {
            stackTrace
        }
    }
}
