/*
 * Compound view that inflates the view_event_points layout into itself when constructed; the shown
 * code binds no values to it, and the nested TextPair just carries two nullable strings.
 */
package de.renmezo.galileo.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.cellular.galileo.R

class EventPointsView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0):
        ConstraintLayout(context, attributeSet, defStyle) {

    init {
        inflateLayout()
    }

    // The inflated views are attached under this view itself.
    private fun inflateLayout() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_event_points, this)
    }

    class TextPair(val first: String?, val second: String?)
    companion object
}
