/*
 * Constraint layout that inflates a score layout holding a label and a value. It sets the label
 * once from an XML attribute and lets callers change the value text through setValue. In init,
 * inflation must run before the attributes are read, because setLabel looks up tv_label among the
 * inflated views.
 */
package de.renmezo.galileo.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.cellular.galileo.R
import de.cellular.galileo.R.styleable as StyleableAttrs

class ScoreContainerView
@JvmOverloads
constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle) {

    init {
        inflateLayout()
        readAttributes(attributeSet)
    }

    private fun inflateLayout() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_score, this)
    }

    private fun setLabel(text: String?) {
        // A missing attribute gives null, which shows as an empty label.
        findViewById<TextView>(R.id.tv_label).text = text ?: ""
    }

    private fun readAttributes(attributeSet: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(
                attributeSet,
                StyleableAttrs.ScoreContainerView
        )

        try {
            // first attribute of the styleable
            setLabel(styledAttributes.getString(0))
        } finally {
            styledAttributes.recycle()
        }
    }

    // Each call replaces the previous text, with no formatting.
    fun setValue(value: String) {
        findViewById<TextView>(R.id.tv_value).text = value
    }

}
