package app.comments.di

import app.mapper.LegalPageResponseMapper
import memcache.LegalPagesCache
import network.api.FeedApi
import app.remote.api.LegalPagesApi
import app.repository2.LegalPagesRepository

/**
 * LegalPagesRepository must implement FeedApi. It takes the API, the cache, then the mapper, in
 * that order.
 */
val CommentFeedDefinition: un.a_2.(rn.a_2) -> FeedApi = {
    LegalPagesRepository(c(LegalPagesApi::class, null, null), c(LegalPagesCache::class, null, null), c(LegalPageResponseMapper::class, null, null))
}
