/*
 * Rebuilds the tag views inside the container's flow on every binding.
 */
package app.topics.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.TopicTag

/**
 * Fills the flow of [container] with one text per tag; a tap reports the tag and its position.
 */
fun bindTags(container: ConstraintLayout, listener: TopicHeader?, tags: List<TopicTag>?) {
    // Without the flow the function returns early and leaves the container unchanged.
    val flow = container.findViewById<Flow>(R.id.flowTags) ?: return
    // Removes the views the flow references from the previous binding first, so repeated bindings
    // do not pile up tags.
    flow.referencedIds.forEach { id -> container.findViewById<View>(id)?.let(container::removeView) }
    flow.referencedIds = (tags ?: emptyList()).mapIndexed { position, tag ->
        AppCompatTextView(container.context).apply {
            // New ids are needed because the flow refers to its views by id.
            id = View.generateViewId()
            // A tag with neither a name nor a slug shows only the hash sign.
            text = "#${tag.name ?: tag.slug ?: ""}"
            // position is the tag's index in tags, captured for each view.
            setOnClickListener { listener?.onTagClick(tag, position) }
            container.addView(this)
        }.id
    }.toIntArray()
}
