/*
 * Creates a ThreadDetailsMapper, which takes no constructor arguments, so nothing is resolved from
 * the scope.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import comments.mapper.ThreadDetailsMapper

val ReplyCacheDefinition: Scope.(ParametersHolder) -> ThreadDetailsMapper = {
    ThreadDetailsMapper()
}
