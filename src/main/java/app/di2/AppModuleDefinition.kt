/*
 * Registers one application-wide CoroutineScope in a Koin module under the APPLICATION_SCOPE
 * qualifier; Koin creates it on first request and then reuses it.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object AppModuleDefinition {
    val INSTANCE: (Module) -> Unit =
        { defineModule(it) }

    private fun defineModule(module: Module) {
        module.single<CoroutineScope>(
            qualifier = named("APPLICATION_SCOPE"),
            definition = AppScopeDefinition.INSTANCE,
        )
    }
}
