/*
 * Runs full-text searches against a hosted search index and returns the hits as SearchResult
 * lists. search builds a paged query with the selected options as filters and runs it
 * synchronously on the IO dispatcher. parseHits deserializes only the "hits" array of the response
 * with Gson. The outcome is wrapped in Result2 so that callers get a Failure instead of an
 * exception. The index handle is created lazily, on the first search.
 */
package app.repository

import app.async3.Result2
import app.content.lazyWith
import com.algolia.search.saas.Query as SearchQuery
import com.algolia.search.saas.Client
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.renmezo.galileo.feature.search.SearchOption
import de.renmezo.galileo.service.models.wordpress.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SearchRepository(
    private val searchClient: Client,
    private val gson: Gson
) {

    private val index by lazyWith { searchClient.getIndex("awswp_searchable_posts") }

    private fun buildQuery(query: String?, hitsPerPage: Int, options: List<SearchOption>?, page: Int) = SearchQuery(query).apply {
        setDistinct(1)
        setHitsPerPage(hitsPerPage)
        setPage(page)
        options?.let {
            // Options are joined with OR, so a hit that matches any one option qualifies: options
            // "a" and "b" give "a OR b". An empty list gives an empty filter string.
            setFilters(it.asSequence().map { it.query }.joinToString(" OR "))
        }
    }

    private fun parseHits(algoliaQuery: SearchQuery): List<SearchResult> {
        val jsonObject = index.searchSync(algoliaQuery)
        // The TypeToken subclass keeps the List<SearchResult> element type, which Gson would
        // otherwise lose to erasure.
        return gson.fromJson(jsonObject.getJSONArray("hits").toString(), SearchResultListType().type)
    }

    suspend fun search(query: String?, options: List<SearchOption>?, hitsPerPage: Int = 20, page: Int): Result2<List<SearchResult>> {
        return withContext(Dispatchers.IO) {
            try {
                val algoliaQuery = buildQuery(query, hitsPerPage, options, page)
                val hits = parseHits(algoliaQuery)
                Result2.Success(hits)
            } catch (e: Exception) {
                Timber.tag("SearchRepository").e(e)
                Result2.Failure("Fail to load search result", e)
            }
        }
    }

    private class SearchResultListType : TypeToken<List<SearchResult>>()
}
