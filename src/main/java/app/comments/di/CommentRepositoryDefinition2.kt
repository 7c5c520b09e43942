/*
 * Builds a CommentRepository from CommentService and CommentListMapper, both resolved from the
 * scope by class with no qualifier, and returns it typed as PlaybackApi.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import comments.mapper.CommentListMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.PlaybackApi
import app.repository2.CommentRepository

val CommentRepositoryDefinition: Scope.(ParametersHolder) -> PlaybackApi = {
    CommentRepository(get(CommentService::class, null, null), get(CommentListMapper::class, null, null))
}
