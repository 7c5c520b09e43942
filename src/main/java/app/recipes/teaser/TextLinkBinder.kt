/*
 * Fills a ConstraintLayout with one styled, clickable TextView per text link. Each view gets a
 * generated id, and the ids are handed to the layout's Flow helper, which arranges the views. A
 * click first opens the link's deep link, then reports the link and its zero-based index to the
 * listener.
 */
package app.recipes.teaser

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.challenge.TextLink
import app.content.handleDeepLink
import app.player.dpToPx
import app.topics.ui.TextLinkClickListener
import androidx.core.content.ContextCompat as ColorResolver
import de.cellular.galileo.R
import androidx.core.content.res.ResourcesCompat as FontResolver

fun ConstraintLayout.bindTextLinks(
    textLinks: List<TextLink>,
    onTextLinkClickListener: TextLinkClickListener
) {
    // The array is the same length as the list, and slot i holds the id of view i.
    val ids = IntArray(textLinks.size)
    val flow = findViewById<Flow>(R.id.text_link_flow)
    textLinks.forEachIndexed { index, textLink ->
        val id = View.generateViewId()
        val item = TextView(context)
        ids[index] = id
        item.setId(id)
        item.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Only the top gets padding (14 dp); the other three sides are 0.
        item.setPadding(0.dpToPx().toInt(), 14.dpToPx().toInt(), 0.dpToPx().toInt(), 0.dpToPx().toInt())
        item.text = textLink.label
        item.typeface = FontResolver.getFont(context, R.font.open_sans_bold)
        item.textSize = 16f
        item.setTextColor(ColorResolver.getColor(context, R.color.colorPrimarySecondary))
        // The deep link is handled before the listener is told, and index is the zero-based list
        // position.
        item.setOnClickListener {
            textLink.link.handleDeepLink()
            onTextLinkClickListener.onTextLinkClick(textLink, index)
        }
        addView(item)
        // The full array is reassigned on each pass, so once the loop ends the Flow references
        // every added view.
        flow.referencedIds = ids
    }
}
