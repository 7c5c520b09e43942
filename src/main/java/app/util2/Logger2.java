/*
 * Gates calls to android.util.Log behind one static threshold shared by every caller, so a change
 * made through setLevel affects all later logging in the process. Each level method asks
 * isLoggable before forwarding to the matching Log method. The shorter overloads fill in a fixed
 * default tag, and withTag returns a lambda that logs at debug level under a chosen tag.
 */
package app.util2;

import android.util.Log;

/**
 * A logger with a configurable log level.
 */
public class Logger2 {

    /**
     * Starts at WARN, so debug, info and verbose output is dropped until setLevel lowers the
     * threshold.
     */
    private static int level = Log.WARN;

    public Logger2() {
    }

    public static void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, message, throwable);
        }
    }

    public static void error(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    public static void info(String tag, String message) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, message);
        }
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, message, throwable);
        }
    }

    /**
     * Sets the log level for this logger so only logs at or above the supplied
     * level will be emitted. The available levels (in order of increasing
     * priority) mirror those in {@link android.util.Log}: VERBOSE < DEBUG <
     * INFO < WARN < ERROR < ASSERT
     *
     * @param newLevel one of {@link Log#VERBOSE}, {@link Log#DEBUG},
     *                 {@link Log#INFO}, {@link Log#WARN}, {@link Log#ERROR}, {@link Log#ASSERT}.
     */
    public static void setLevel(int newLevel) {
        // Any int is accepted; a value above ASSERT silences every method here, and one at or
        // below VERBOSE lets all of them through.
        level = newLevel;
    }

    private static boolean isLoggable(int priority) {
        // Relies on Log's ascending priority constants: with the level at WARN (5), ERROR (6)
        // passes and DEBUG (3) is dropped.
        return level <= priority;
    }

    public static void verbose(String tag, String message) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, message, throwable);
        }
    }

    public static void warn(String tag, String message) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message);
        }
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message, throwable);
        }
    }

    public static void wtf(String tag, String message) {
        // wtf is gated at the ERROR threshold rather than ASSERT, so it reports whenever error
        // output is enabled.
        if (isLoggable(Log.ERROR)) {
            Log.wtf(tag, message);
        }
    }

    public static void wtf(String tag, String message, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            Log.wtf(tag, message, throwable);
        }
    }

    /**
     * Default tag used by every overload that takes no tag argument.
     */
    private static final String TAG = "Oasis";

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void error(String message) {
        error(TAG, message);
    }

    public static void error(Throwable throwable, String message) {
        error(TAG, message, throwable);
    }

    public static void verbose(String message) {
        verbose(TAG, message);
    }

    public static void log(String message) {
        debug(TAG, message);
    }

    public static void reportError(Throwable error) {
        // Uses the throwable's own message as the log text; getMessage can be null for exceptions
        // created without a message.
        error(TAG, error.getMessage(), error);
    }

    public static Tagged withTag(String tag) {
        // The returned lambda captures the tag and reads the shared level on each call, so a later
        // setLevel still applies to it.
        return message -> debug(tag, message);
    }

    public interface Tagged {
        void log(String message);
    }
}
