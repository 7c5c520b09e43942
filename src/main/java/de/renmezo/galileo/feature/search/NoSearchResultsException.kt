/*
 * An exception whose message is the localised no-result search error, read from the string
 * resources when each instance is built.
 */
package de.renmezo.galileo.feature.search

import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders

class NoSearchResultsException : Exception(LazyProviders.getStringResources().getString(R.string.search_error_no_result))
