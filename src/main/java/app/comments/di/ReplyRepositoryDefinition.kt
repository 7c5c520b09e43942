package app.comments.di

import comments.mapper.ThreadDetailsMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.EpgApi
import app.repository2.ThreadRepository

/**
 * ThreadRepository must be an EpgApi subtype. Its argument order matches its constructor.
 */
val ReplyRepositoryDefinition: un.a_2.(rn.a_2) -> EpgApi = {
    ThreadRepository(c(CommentService::class, null, null), c(ThreadDetailsMapper::class, null, null))
}
