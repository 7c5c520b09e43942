/*
 * Builds the application scope on the main dispatcher with a SupervisorJob, so one failing child
 * coroutine cancels neither its siblings nor the scope.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppScopeDefinition {
    val INSTANCE: (Scope, ParametersHolder) -> CoroutineScope =
        { scope: Scope, parametersHolder: ParametersHolder ->
            CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
}
