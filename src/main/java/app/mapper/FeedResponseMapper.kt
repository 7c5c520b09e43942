/*
 * Converts a feed page response into FeedState, mapping each item through FeedItemResponseMapper
 * and copying the paging fields and tag unchanged.
 */
package app.mapper

import app.challenge.FeedState
import de.renmezo.galileo.service.models.wordpress.FeedItemDomain
import de.renmezo.galileo.service.models.wordpress.FeedResponse

class FeedResponseMapper(val feedItemResponseMapper: FeedItemResponseMapper) {


    fun map(input: FeedResponse): FeedState {

        val feedItems = ArrayList<FeedItemDomain>()

        // Items the item mapper returns null for are skipped, so the state can hold fewer items
        // than the response listed.
        input.feedItems?.forEach { feedItemResponse ->
            feedItemResponseMapper.map(feedItemResponse)?.let {
                feedItems.add(it)
            }
        }

        return FeedState(
                items = feedItems,
                currentPage = input.currentPage,
                totalPosts = input.totalPosts,
                totalPages = input.totalPages,
                categories = input.categories ?: ArrayList(),
                tag = input.tag
        )
    }
}
