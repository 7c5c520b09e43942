/*
 * The player stores the current percent, and shouldSendEvent fires once for each tens milestone
 * from 10 to 90. 0 and 100 never fire.
 */
package de.renmezo.galileo.tracker.video

class PercentWatchedTracker {
    private var lastSend: Int = 0
    private var percent: Int = 0

    fun getPercentage(): Int {
        return percent
    }

    fun setCurrentPercent(percent: Int) {
        this.percent = percent
    }

    fun shouldSendEvent(): Boolean {
        val milestone = percent == 10 || percent == 20 || percent == 30 || percent == 40
                || percent == 50 || percent == 60 || percent == 70 || percent == 80 || percent == 90
        // Going 10, 11, 10 fires only once, because lastSend still holds 10.
        val hasChanged = percent != lastSend
        return if (milestone && hasChanged) {
            lastSend = percent
            true
        } else {
            false
        }
    }

}
