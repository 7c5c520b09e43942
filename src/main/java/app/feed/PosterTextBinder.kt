/*
 * Binds a poster's secondary text into a TextView. The subtitle is shown at 22sp on one line and
 * the description at 16sp on up to two lines; the view is hidden when the subtype has no such text
 * or the text is empty.
 */
@file:JvmName("PosterTextBinder")

package app.feed

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.challenge.CardLayoutType
import de.renmezo.galileo.service.models.wordpress.PosterTeaser

fun TextView.bindText(poster: PosterTeaser) {
    val text: CharSequence = when (poster.subType) {
        CardLayoutType.TITLE_SUBTITLE -> {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            maxLines = 1
            poster.subTitle
        }
        CardLayoutType.TITLE_DESCRIPTION -> {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            maxLines = 2
            poster.description
        }
        else -> ""
    }

    // Text is assigned only when non-empty, so a hidden view keeps whatever text it had before.
    if (text.isEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}
