/*
 * Holds one loaded page of feed items with its paging counts, the available categories and an
 * optional topic tag. FeedViewModel compares currentPage with totalPages to decide whether the
 * last page has been reached.
 */
package app.challenge

import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.service.models.wordpress.FeedItemDomain
import de.renmezo.galileo.service.models.wordpress.TopicTag

data class FeedState(
        val items: List<FeedItemDomain>,
        val currentPage: Int,
        val totalPosts: Int,
        val totalPages: Int,
        val categories: List<Category>,
        val tag: TopicTag?) {
    override fun toString(): String =
        "Feed(items=$items, currentPage=$currentPage, totalPosts=$totalPosts, totalPages=$totalPages, categories=$categories, tag=$tag)"
}
