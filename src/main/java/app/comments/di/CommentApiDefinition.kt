package app.comments.di

import comments.mapper.CreatePostMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.StreamApi
import app.repository2.CreateCommentRepository

/**
 * CreateCommentRepository must be a StreamApi subtype. The service comes first, then the mapper.
 */
val CommentApiDefinition: un.a_2.(rn.a_2) -> StreamApi = {
    CreateCommentRepository(c(CommentService::class, null, null), c(CreatePostMapper::class, null, null))
}
