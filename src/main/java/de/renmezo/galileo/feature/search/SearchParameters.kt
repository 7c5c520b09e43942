/*
 * Holds a search query with optional category-id and content-type filters.
 */
package de.renmezo.galileo.feature.search

data class SearchParameters(val searchString: String, val catIds: List<Int>?, val contentTypes: List<ContentType>?)
