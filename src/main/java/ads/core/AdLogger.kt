/*
 * Collects log messages, prints them to logcat and buffers them for batched upload. Every public
 * logging call goes through logInternal. It drops messages whose level is not enabled, unless
 * forced. It then queues one entry per tag-and-message pair. Repeats of a pair only raise that
 * entry's quantity. A background loop started on first use wakes each interval, copies the queue
 * and hands the copy to the sender. On success, FlushCallback removes the sent keys and starts the
 * next wait. pendingLogs and enabledLevels are each guarded by synchronizing on themselves.
 */
package ads.core

import android.util.Log
import com.galrerel.sevenoneads.model.LogData
import com.galrerel.sevenoneads.model.Payload
import com.galrerel.sevenoneads.utils.LogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object AdLogger {
    /**
     * Keyed by "tag message"; each value keeps the data, timestamp and device fields of the first
     * occurrence.
     */
    private val pendingLogs = HashMap<String, LogData>()
    private val sender = CerberusClient()
    private var flushIntervalMs: Long = 30000L
    private val enabledLevels = HashSet<LogLevel>()
    /**
     * Holds the last batch given to the sender, so FlushCallback knows which keys to drop once the
     * send succeeds.
     */
    @Volatile private var sentLogs = HashMap<String, LogData>()
    val instance: AdLogger get() = this

    init {
        // Runs on the IO dispatcher because the loop blocks its thread with Thread.sleep between
        // flushes.
        GlobalScope.launch(Dispatchers.IO) { flushLoop() }
    }

    private fun queueLog(level: LogLevel, className: String, msg: String, data: Map<String, Any?>?) {
        // For example, tag "Net" and msg "timeout" give key "Net timeout". Calls with the same tag
        // and text but different data fall into one entry.
        val key = "$className $msg"
        synchronized(pendingLogs) {
        if (pendingLogs.containsKey(key)) {
            val current = pendingLogs[key]?.payload
            // A repeat only bumps the count, so two calls with one key give quantity 2 and keep
            // the first call's data and time.
            current?.quantity = (current!!.quantity + 1)
        } else {
            // The timestamp records when the key was first queued, not when it is sent.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val newPayload = Payload(
                DeviceInfo.model,
                DeviceInfo.os,
                DeviceInfo.osVersion,
                DeviceInfo.appVersion,
                DeviceInfo.sdkVersion,
                className,
                1,
                dateFormat.format(Date()),
                JSONObject(data).toString()
            )
            pendingLogs[key] = LogData(DeviceInfo.packageName, msg, level, newPayload)
        }
        }
    }

    // Waits one interval, then hands pending logs to the sender or keeps waiting
    private tailrec fun flushLoop() {
        // With the default 30000 ms, a batch goes out at most once every 30 seconds.
        Thread.sleep(flushIntervalMs)
        if (pendingLogs.size > 0) {
            val batch = synchronized(pendingLogs) { HashMap(pendingLogs) }
            // Set before sending so the callback compares against this exact batch.
            sentLogs = batch
            // The loop ends here; the next wait is started from FlushCallback after the sender
            // answers.
            sender.sendLogs(batch, FlushCallback)
        } else {
            // If nothing is queued, it sleeps for another interval; tailrec turns this into a
            // loop.
            flushLoop()
        }
    }

    private object FlushCallback : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (success) {
                // Only the snapshot's keys are removed, so entries first queued during the send
                // stay for the next batch.
                synchronized(pendingLogs) { pendingLogs.keys.removeAll(sentLogs.keys) }
            }
            // On failure nothing is removed, and the same entries are sent again after the next
            // interval.
            flushLoop()
        }
    }

    /**
     * Levels are only ever added, never cleared. Names that LogLevel.fromText does not recognise
     * are skipped, and a null array changes nothing.
     */
    fun enableLevels(levelNames: Array<String>?) {
        synchronized(enabledLevels) {
            levelNames?.forEach {
                LogLevel.fromText(it)?.let { level ->
                    enabledLevels.add(level)
                }
            }
        }
    }

    private fun isLevelEnabled(level: LogLevel): Boolean {
        synchronized(enabledLevels) {
            return enabledLevels.contains(level)
        }
    }

    private fun logInternal(level: LogLevel, emoji: String, priority: Int, tag: String, msg: String,
                            force: Boolean, data: Map<String, Any?>?) {
        if (isLevelEnabled(level) || force) {
            // With tag "Net" at warning level, the logcat tag is "ADS  ⚠️ Net".
            Log.println(priority, "ADS  $emoji $tag", msg)
            queueLog(level, tag, msg, data)
        }
    }

    @JvmStatic fun logException(tag: String, e: Exception) {
        // Unforced, so exceptions are only printed and queued while DEBUG is enabled.
        debug(tag, e.localizedMessage ?: "Unknown exception")
    }

    fun debug(tag: String, msg: String, force: Boolean = false, data: Map<String, Any?> = emptyMap()) {
        logInternal(LogLevel.DEBUG, "🛠", Log.DEBUG, tag, msg, force, data)
    }

    fun info(tag: String, msg: String, force: Boolean = false, data: Map<String, Any?> = emptyMap()) {
        logInternal(LogLevel.INFO, "ℹ️", Log.INFO, tag, msg, force, data)
    }

    fun warning(tag: String, msg: String, force: Boolean = false, data: Map<String, Any?> = emptyMap()) {
        logInternal(LogLevel.WARNING, "⚠️", Log.WARN, tag, msg, force, data)
    }

    fun error(tag: String, msg: String, e: Exception? = null, data: Map<String, Any?>? = emptyMap()) {
        // With no exception, "error" becomes the text "null" and "stacktrace" becomes an empty
        // string.
        val another = data?.plus(
            mapOf(
                "error" to e?.message.toString(),
                "stacktrace" to (e?.stackTrace ?: ""))
        )
        // Errors are always forced, so they bypass the enabled-level check.
        logInternal(LogLevel.ERROR,"❌️", Log.ERROR, tag, msg, true, another)
    }

    fun network(tag: String, msg: String, force: Boolean = false, data: Map<String, Any?> = emptyMap()) {
        // Printed at logcat debug priority but filtered and queued under its own NETWORK level.
        logInternal(LogLevel.NETWORK, "💻️", Log.DEBUG, tag, msg, force, data)
    }
}
