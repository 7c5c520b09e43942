/*
 * A CompoundButton whose toggle() does nothing, so clicks never flip it through toggling. It draws
 * its android:button drawable itself, centred horizontally. The init block keeps that drawable and
 * then sets the framework button to transparent, so the drawable isn't drawn twice.
 */
package de.renmezo.oasisplayer.widget.control

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CompoundButton
import android.R.color as Colors
import androidx.appcompat.R.styleable as Styleables

class UntoggableCompoundButton(context: Context, attrs: AttributeSet) : CompoundButton(context, attrs) {
    private val button: Drawable?

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.CompoundButton, 0, 0)
        this.button = typedArray.getDrawable(Styleables.CompoundButton_android_button)
        this.setButtonDrawable(Colors.transparent)
        typedArray.recycle()
    }

    override fun toggle() {
        // Disabled!
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        button?.let {
            // Copies the view's drawable state, so state-based selectors such as checked or
            // pressed show the right image.
            button.state = drawableState
            val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
            val height = it.intrinsicHeight
            var y = 0
            // Any other vertical gravity, including top, keeps y at 0. For a 48px-high view and a
            // 24px drawable, centre gives y = 12 and bottom gives y = 24.
            when (verticalGravity) {
                Gravity.CENTER_VERTICAL -> y = (getHeight() - height) / 2
                Gravity.BOTTOM -> y = getHeight() - height
            }
            val width = it.intrinsicWidth
            val x = (getWidth() - width) / 2
            it.setBounds(x, y, x + width, y + height)
            it.draw(canvas!!)
        }
    }
}
