/*
 * Shows a scheduled message as a banner that slides in from the top or the bottom, depending on
 * the notificationType XML attribute. setData fills the text, hides empty parts and binds the
 * click callbacks. After layout it moves the view off-screen by its own height and animates it
 * back into place. hide slides it out again, and isAnimating stays true from show until hide is
 * called.
 */
package de.renmezo.galileo.util.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.cellular.galileo.R
import app.promo.ScheduledMessage

class OverlayNotificationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

  /**
   * 0 is top and 1 is bottom; any other value from XML gets no background, and
   * notificationPosition throws.
   */
  private var notificationType: Int = 0
  private var hiddenOffset = 0
  private var animating = false

  private lateinit var title: TextView
  private lateinit var description: TextView
  private lateinit var ctaButton: TextView

  val notificationPosition: String
    get() = when (notificationType) {
      NOTIFICATION_TYPE_TOP -> "Top"
      NOTIFICATION_TYPE_BOTTOM -> "Bottom"
      else -> throw IllegalArgumentException("Notification position not found for notificationType=$notificationType")
    }

  val isAnimating: Boolean
    get() = animating

  init {
    init(attrs)
  }

  private fun readAttributes(context: Context, attrs: AttributeSet?) {
    context.obtainStyledAttributes(attrs, R.styleable.OverlayNotificationView, 0, 0).run {
      try {
        // A missing attribute falls back to top; recycle runs even if reading fails.
        notificationType = getInt(R.styleable.OverlayNotificationView_notificationType, NOTIFICATION_TYPE_TOP)
      } finally {
        recycle()
      }
    }
  }

  private fun init(attrs: AttributeSet?) {
    readAttributes(context, attrs)
    isClickable = true
    isFocusable = true
    visibility = View.GONE
    // 32dp of bottom padding turned into pixels with rounding, for example density 2.0 gives 64.5,
    // which becomes 64.
    setPadding(0, 0, 0, (32 * resources.displayMetrics.density + 0.5f).toInt())

    ViewGroup.inflate(context, R.layout.overlay_notification_view, this)
    bindViews()

    when {
      isTop() -> setBackgroundResource(R.drawable.notification_shape_top)
      isBottom() -> setBackgroundResource(R.drawable.notification_shape_bottom)
    }
  }

  private fun bindViews() {
    title = findViewById(R.id.title)
    description = findViewById(R.id.description)
    ctaButton = findViewById(R.id.ctaButton)
  }

  private fun isBottom() = notificationType == NOTIFICATION_TYPE_BOTTOM

  private fun isTop() = notificationType == NOTIFICATION_TYPE_TOP

  private fun bindClicks(cta: () -> Unit, close: () -> Unit) {
    ctaButton.setOnClickListener { cta() }
    findViewById<View>(R.id.closeButton).setOnClickListener { close() }
  }

  private fun show(animate: Boolean = true) {
    visibility = View.VISIBLE
    // Nothing clears this flag when the animation ends; only hide resets it.
    animating = true
    val objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f)
    objectAnimator.duration = durationFor(animate)
    objectAnimator.start()
  }

  fun hide(animate: Boolean = true) {
    animating = false
    // A top banner moves up by its height and a bottom banner moves down, so either way it leaves
    // the screen.
    val offset = when {
      isTop() -> -hiddenOffset.toFloat()
      isBottom() -> hiddenOffset.toFloat()
      else -> 0f
    }
    val objectAnimator = ObjectAnimator.ofFloat(this, "translationY", offset)
    objectAnimator.duration = durationFor(animate)
    objectAnimator.start()
  }

  fun setData(notification: ScheduledMessage, cta: () -> Unit, close: () -> Unit) {
    // INVISIBLE rather than GONE, so the view is laid out and has a real height by the time the
    // posted block runs.
    visibility = View.INVISIBLE

    title.visibility = if (notification.title.isEmpty()) View.GONE else View.VISIBLE
    title.text = notification.title
    description.visibility = if (notification.description.isEmpty()) View.GONE else View.VISIBLE
    description.text = notification.description

    // The button is shown only when both its text and a link are present.
    if (notification.buttonText.isNotEmpty() && notification.link.isNotEmpty()) {
      ctaButton.visibility = View.VISIBLE
      ctaButton.text = notification.buttonText
    } else {
      ctaButton.visibility = View.GONE
    }

    bindClicks(cta, close)

    post {
      // Runs after layout so the measured height is known. hide(false) jumps off-screen with zero
      // duration, then show slides back to 0 over 300 ms.
      hiddenOffset = height
      hide(false)
      show(true)
    }
  }

  private fun durationFor(animate: Boolean): Long = if (animate) 300L else 0L

  companion object {
    const val NOTIFICATION_TYPE_TOP = 0
    const val NOTIFICATION_TYPE_BOTTOM = 1
  }
}
