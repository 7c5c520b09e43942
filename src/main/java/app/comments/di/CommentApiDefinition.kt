/*
 * Builds a CreateCommentRepository from the scope's CommentService and CreatePostMapper and
 * returns it typed as StreamApi; the lambda never reads its ParametersHolder argument.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import comments.mapper.CreatePostMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.StreamApi
import app.repository2.CreateCommentRepository

val CommentApiDefinition: Scope.(ParametersHolder) -> StreamApi = {
    CreateCommentRepository(get(CommentService::class, null, null), get(CreatePostMapper::class, null, null))
}
