/*
 * Listens for system volume-change broadcasts and reports changes for one audio stream as the
 * ratio of current to maximum volume. Callers pair register with unregister. The registered flag
 * makes a second unregister a no-op instead of an error from Android's unregisterReceiver.
 * Subclasses receive the new ratio through onVolumeChanged.
 */
package ads.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

open class VolumeReceiver(private val streamType: Int) : BroadcastReceiver() {
    private var registered = false

    fun getVolumeRatio(context: Context): Float {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Float division, so volume 7 of a maximum of 15 gives about 0.467, and a maximum of 0
        // yields NaN or infinity rather than an exception.
        return audioManager.getStreamVolume(streamType).toFloat() / audioManager.getStreamMaxVolume(streamType)
    }

    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(ACTION_VOLUME_CHANGED))
        registered = true
    }

    fun unregister(context: Context) {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_VOLUME_CHANGED) {
            // A missing extra reads as -1, so such broadcasts are ignored unless streamType is
            // itself -1.
            val stream = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1)
            if (streamType != stream) {
                return
            }
            onVolumeChanged(getVolumeRatio(context))
        }
    }

    // Overridden by subclasses to receive the new volume ratio.
    open fun onVolumeChanged(volume: Float) {
        // Throwing here means a subclass has to override this before the receiver is registered.
        throw NullPointerException()
    }

    companion object {
        private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
        private const val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"
    }
}
