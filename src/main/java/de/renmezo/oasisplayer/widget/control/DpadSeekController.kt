/*
 * Turns remote-control key presses into seek requests sent through PlaybackSeekControl. onKey
 * routes down and up events to onKeyDown and onKeyUp, and these two share startDownEvent and
 * initProgress as the state of a single press. The first accepted down event records the time and
 * start position and calls onSeekStarted. A release within LONG_PRESS_DELAY ends the seek one
 * seekStep away. A longer hold reports positions that grow with the hold time, then ends with
 * onSeekEnded. The mode decides which keys are accepted and which way each one seeks.
 */
package de.renmezo.oasisplayer.widget.control

import android.view.KeyEvent
import android.view.View
import de.renmezo.oasisplayer.widget.control.DpadSeekController.SeekMode.*
import kotlin.math.max
import kotlin.math.min

/**
 * Класс предоставляет API для перемотки плеера при помощи кнопок на пульте управления
 * 1) Поддерживает несколько режимов "перемотки" см. [SeekMode]
 * 2) Поддерижвает долгое нажатие, для того чтобы перемотать плеер со скоростью
 * в зависимости от длительности медиаконтента
 */
open class DpadSeekController constructor(private val control: PlaybackSeekControl, var mode: SeekMode = SeekMode.MODE_ARROWS) : View.OnKeyListener {
    interface PlaybackSeekControl {
        val position: Int
        val duration: Int

        fun onSeekStarted() {}
        fun onSeekProgress(progress: Long) {}
        fun onSeekEnded(progress: Long) {}
    }

    enum class SeekMode {
        MODE_ARROWS,
        MODE_REWIND,
        MODE_FORWARD,
        MODE_MEDIA
    }

    /**
     * Distance of a short press, in the units of control.position. Negative values are rejected.
     */
    var seekStep: Long = SEEK_STEP
        set(value) {
            if (value < 0) throw IllegalArgumentException("Seek steps value must be positive")
            field = value
        }
    /**
     * Divisor of duration for the long-press speed, so a larger value seeks more slowly.
     */
    var jumpIndex: Long = JUMP_INDEX
        set(value) {
            if (value < 0) throw IllegalArgumentException("Jump index value must be positive")
            field = value
        }
    val isSeekingByKeys: Boolean
        get() = startDownEvent > 0

    /**
     * eventTime of the first down event of the current press. A value of 0 means no press is in
     * progress.
     */
    private var startDownEvent: Long = 0
    private var initProgress: Int = 0

    /**
     * The hold time is counted from the first down event, the delay is subtracted, and the rest is
     * multiplied by the signed velocity, then clamped to 0..duration. For example, with duration
     * 3,600,000 and jumpIndex 5000 the velocity is 720, so a 1200 ms forward hold from 60,000
     * gives 60,000 + 500 × 720 = 420,000.
     */
    private fun calculateProgress(keyCode: Int, keyEvent: KeyEvent): Long {
        val eventTimeout = (keyEvent.eventTime - startDownEvent)
        val velocity = getVelocity() * if (isRewindMode(keyCode)) -1 else 1

        return max(0, min(initProgress + (eventTimeout - LONG_PRESS_DELAY) * velocity, control.duration.toLong()))
    }

    /**
     * Position units per millisecond of hold, so crossing the whole duration takes jumpIndex ms.
     * Integer division gives 0 when duration is below jumpIndex.
     */
    private fun getVelocity(): Long {
        return control.duration / jumpIndex
    }

    /**
     * A null event, or any action other than down or up, clears the press state and leaves the key
     * unhandled.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return if (event == null) {
            reset()
            false
        } else {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    onKeyDown(keyCode, event)
                }
                KeyEvent.ACTION_UP -> {
                    onKeyUp(keyCode, event)
                }
                else -> {
                    reset()
                    false
                }
            }
        }
    }

    private fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!handleKeyCode(keyCode)) {
            return false
        }

        // Первое нажатие на кнопку
        if(startDownEvent == 0L) {
            startDownEvent = event.eventTime
            // Both the short step and the long-press offset are measured from this snapshot, not
            // from the live position.
            initProgress = control.position
            control.onSeekStarted()
            return true
        }

        // Кнопка удерживается до конца задержки удержания
        if (event.eventTime - startDownEvent < LONG_PRESS_DELAY) {
            return true
        }

        // Кнопка продолжается после отрисовки долгого нажатия
        // Пересчитываем позицию искомого таймлайна
        val progress = calculateProgress(keyCode, event)

        control.onSeekProgress(progress)
        return true
    }

    private fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // An up event with no recorded down event is passed on instead of seeking.
        if (!handleKeyCode(keyCode) || startDownEvent == 0L) {
            return false
        }

        // Намерение было перемотать на seekStep.Для этого нужно выйти
        // до окончания LONG_PRESS_DELAY
        // Перемотка на seekStep отловим в ACTION_UP
        if (event.eventTime - startDownEvent < LONG_PRESS_DELAY) {
            val step = if (isRewindMode(keyCode)) -seekStep else seekStep
            // Unlike the long-press path, this value is not clamped to 0..duration.
            control.onSeekEnded(initProgress + step)
            // Намерение было перемотать быстрее или дальше потому что кнопки
            // все еще нажаимаются после LONG_PRESS_DELAY
            // Перемотка выполнится в ACTION_UP
        } else {
            // После отрисовки долгого нажатия
            // Выводим позицию искомого таймлайна
            val progress = calculateProgress(keyCode, event)
            control.onSeekEnded(progress)
        }

        // Clearing the state makes the next down event count as a new first press.
        reset()
        return true
    }

    private fun reset() {
        startDownEvent = 0
        initProgress = 0
    }

    /**
     * Accepted keys: ENTER or DPAD_CENTER in MODE_REWIND and MODE_FORWARD, the media rewind and
     * fast-forward keys in MODE_MEDIA, and the left and right arrows otherwise.
     */
    protected fun handleKeyCode(keyCode: Int): Boolean {
        when (mode) {
            MODE_REWIND, MODE_FORWARD -> {
                if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                    return false
                }
            }
            MODE_MEDIA -> {
                if (keyCode != KeyEvent.KEYCODE_MEDIA_REWIND && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    return false
                }
            }
            else -> {
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * In the two fixed modes the mode alone sets the direction; otherwise the left arrow or the
     * media rewind key means backwards.
     */
    protected fun isRewindMode(keyCode: Int): Boolean {
        return when (mode) {
            MODE_REWIND -> true
            MODE_FORWARD -> false
            MODE_MEDIA -> keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
            else -> keyCode == KeyEvent.KEYCODE_DPAD_LEFT
        }
    }

    companion object {
        /**
         * Hold time in ms after which a press counts as long. It is also subtracted from the hold
         * time, so long seeking starts at a zero offset.
         */
        private const val LONG_PRESS_DELAY = 700L
        private const val SEEK_STEP = 3000L
        private const val JUMP_INDEX = 5000L
    }
}
