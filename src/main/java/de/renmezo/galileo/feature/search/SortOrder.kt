/*
 * Search sort options, each pairing a display label resource with the value sent to the backend.
 */
package de.renmezo.galileo.feature.search

import de.renmezo.galileo.R
import de.renmezo.galileo.util.LocalisedEnum

enum class SortOrder(
        override val stringRes: Int,
        val backendEnumValue: String
) : LocalisedEnum {
    DATE(R.string.search_option_sort_date, "date"),
    /**
     * Sent to the backend as relevance.
     */
    POPULARITY(R.string.search_option_sort_popularity, "relevance")
}
