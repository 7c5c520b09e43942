package app.comments.di

import comments.mapper.CommentListMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.PlaybackApi
import app.repository2.CommentRepository

/**
 * CommentRepository must be a subtype of PlaybackApi for this lambda to compile.
 */
val CommentRepositoryDefinition: un.a_2.(rn.a_2) -> PlaybackApi = {
    CommentRepository(c(CommentService::class, null, null), c(CommentListMapper::class, null, null))
}
