/*
 * Card that inflates the login container layout once in init, then reads a style value from its
 * XML attributes and recolours the info label and login button when that value equals STYLE_WHITE.
 * The style is not read again or reapplied after construction.
 */
package de.renmezo.galileo.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import de.cellular.galileo.R
import de.cellular.galileo.R.styleable as StyleableAttrs

class LoginContainerView @JvmOverloads
constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0,
) : CardView(context, attributeSet, defStyle) {

    companion object {

        const val STYLE_NORMAL = 0

        const val STYLE_WHITE = 1
    }

    // Any value other than STYLE_WHITE, including unknown numbers, leaves the layout's default
    // colours.
    private var style: Int = STYLE_NORMAL

    init {
        initView(attributeSet)
    }

    private fun readStyle(context: Context, attributeSet: AttributeSet?) {
        // Default style attribute and resource are both 0, so only attributes given in the XML are
        // read.
        val typedArray = context.obtainStyledAttributes(
                attributeSet,
                StyleableAttrs.LoginContainerView,
                0, 0
        )

        // A missing attribute yields the default 0, which is STYLE_NORMAL.
        try {
            // first attribute of the styleable
            style = typedArray.getInt(0, 0)
        } finally {
            typedArray.recycle()
        }
    }

    private fun initView(attributeSet: AttributeSet?) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_login_container, this)

        // Inflation must come first, since applyWhiteTheme looks up info_label and login_button,
        // which exist only once the layout is attached.
        readStyle(context, attributeSet)

        if (style == STYLE_WHITE) {
            applyWhiteTheme()
        }
    }

    private fun applyWhiteTheme() {
        findViewById<TextView>(R.id.info_label).setTextColor(ContextCompat.getColor(context, R.color.fullWhite))
        findViewById<TextView>(R.id.login_button).apply {
            setTextColor(ContextCompat.getColor(this@LoginContainerView.context, R.color.text))
            setBackgroundResource(R.drawable.background_login_button_white)
        }
    }

}
