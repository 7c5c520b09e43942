/*
 * Times stretches of work by logging the milliseconds elapsed since start. checkpoint calls start
 * itself while no start time is set.
 */
package de.renmezo.oasisplayer.utils

import timber.log.Timber

@Suppress("unused")
object LogUtil {
    var startMs: Long = 0

    @JvmStatic
    fun start() {
        startMs = System.currentTimeMillis()
        Timber.i("START")
    }

    @JvmStatic
    fun checkpoint(tag: String = "") {
        if (startMs == 0L) start()
        Timber.i("%s | CHECKPOINT : +%d ms", tag, System.currentTimeMillis() - startMs)
    }
}
