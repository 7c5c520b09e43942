/*
 * Builds a UserMapper around the Gson instance resolved from the scope by class.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.google.gson.Gson
import app.mapper.UserMapper

val ConfigDefinition: Scope.(ParametersHolder) -> UserMapper = {
    UserMapper(get(Gson::class, null, null))
}
