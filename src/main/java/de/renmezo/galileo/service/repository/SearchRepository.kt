/*
 * Runs Algolia searches over the searchable posts index and maps the hits to SearchResult objects
 * with Gson.
 */
package de.renmezo.galileo.service.repository

import com.algolia.search.saas.Client
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.renmezo.galileo.feature.search.ContentType
import de.renmezo.galileo.service.models.wordpress.SearchResult
import de.renmezo.galileo.util.extensions.lazyFast
import io.reactivex.Single

class SearchRepository(
        val searchClient: Client,
        val gson: Gson) {
    val searchIndex by lazyFast { searchClient.getIndex("awswp_searchable_posts") }

    /**
     * The search runs synchronously inside fromCallable, so it blocks whichever thread subscribes.
     */
    fun searchTopicList(search: String, contentTypes: List<ContentType>?, perPage: Int = DEFAULT_PAGE_SIZE, page: Int): Single<List<SearchResult>> = Single.fromCallable {
        val query = Query(search)

        // Asks Algolia to collapse duplicate hits, keeping one hit per distinct group.
        query.setDistinct(1)
        query.setHitsPerPage(perPage)
        query.page = page

        // A null list means no filter. Two types give their clauses joined as "a OR b", and an
        // empty list gives an empty filter.
        if (contentTypes != null) {
            query.setFilters(contentTypes.asSequence().map { it.algoliaWhereClause }.joinToString(separator = " OR "))
        }

        val result = searchIndex.searchSync(query)
        val typeToken = object : TypeToken<List<SearchResult>>() {}.type

        gson.fromJson<List<SearchResult>>(result.getJSONArray("hits").toString(), typeToken)
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
