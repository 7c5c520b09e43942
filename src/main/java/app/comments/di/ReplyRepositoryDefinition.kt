/*
 * Builds a ThreadRepository from the scope's CommentService and ThreadDetailsMapper and returns it
 * typed as EpgApi; the ParametersHolder argument goes unused.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import comments.mapper.ThreadDetailsMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.EpgApi
import app.repository2.ThreadRepository

val ReplyRepositoryDefinition: Scope.(ParametersHolder) -> EpgApi = {
    ThreadRepository(get(CommentService::class, null, null), get(ThreadDetailsMapper::class, null, null))
}
