package app.comments.di

import comments.mapper.ThreadDetailsMapper

/**
 * ThreadDetailsMapper has no dependencies, and a new instance is built per call.
 */
val ReplyCacheDefinition: un.a_2.(rn.a_2) -> ThreadDetailsMapper = {
    ThreadDetailsMapper()
}
