package app.log

import app.util2.Logger2

/**
 * Helps to get some measurements, to find the time-consuming parts.
 */
object PerfTimer {

    private var startTime: Long = 0

    @JvmStatic
    fun start() {
        startTime = System.currentTimeMillis()
        Logger2.debug("START")
    }

    @JvmStatic
    fun checkpoint(tag: String) {
        // The first checkpoint without start() begins timing here and reports about +0 ms.
        if (startTime == 0L) start()
        Logger2.debug("%s | CHECKPOINT : +%d ms".format(tag, System.currentTimeMillis() - startTime))
    }
}
