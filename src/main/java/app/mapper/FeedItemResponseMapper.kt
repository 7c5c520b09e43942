/*
 * Turns one feed item response into a domain feed item by its type string: topic items come from
 * the response itself, poster items go through PosterTeaserMapper, and other types are logged and
 * dropped.
 */
package app.mapper

import de.renmezo.galileo.service.models.wordpress.FeedItemDomain
import de.renmezo.galileo.service.models.wordpress.FeedItemResponse
import de.renmezo.galileo.service.models.wordpress.FeedTypes
import timber.log.Timber

class FeedItemResponseMapper(val posterTeaserResponseMapper: PosterTeaserMapper) {
    fun map(input: FeedItemResponse?): FeedItemDomain? {
        return when {
            input?.type == FeedTypes.TOPIC.value -> {
                input.getCustomTopicResponse()
            }
            input?.type == FeedTypes.POSTER.value -> {
                input.getPosterResponse()?.let { posterTeaserResponseMapper.map(it) }
            }
            else -> {
                // A null input also lands here and logs null for both id and type.
                Timber.tag(TAG).e("feed item id:" + input?.id + " type:" + input?.type)
                null
            }
        }
    }

    companion object {
        private val TAG = "FeedItemResponseMapper"
    }
}
