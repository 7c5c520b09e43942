/*
 * Search filter choices, each pairing a localised label with the query clause used for that
 * filter.
 */
package de.renmezo.galileo.feature.search

import androidx.annotation.StringRes
import de.cellular.galileo.R
import de.renmezo.galileo.util.Localised

enum class SearchOption(@StringRes override val stringRes: Int, val query: String) : Localised {
    TOPIC(R.string.search_option_type_topic, "post_type_label:Themenseiten"),
    EPISODE(R.string.search_option_type_episodes, "taxonomies.galileo_video_typ:episode"),
    EXCLUSIVES(R.string.search_option_type_clips, "taxonomies.galileo_video_typ:Schnittfassung"),
    /**
     * CLIP matches clip videos or the EXCLUSIVES clause. EXCLUSIVES is declared earlier, so its
     * query is already set here. Both entries share the same label.
     */
    CLIP(R.string.search_option_type_clips, "taxonomies.galileo_video_typ:clip OR " + EXCLUSIVES.query),
}
