/*
 * Holds one search request: the query text plus optional category id and content type filters.
 */
package app.search.ui

import de.renmezo.galileo.feature.search.SearchOption

data class SearchParameters(
    val searchString: String,
    val catIds: List<Int>?,
    val contentTypes: List<SearchOption>?
)
