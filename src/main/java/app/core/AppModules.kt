/*
 * Builds a Koin module with three singletons: the snackbar helper, a Navigator and a
 * DisposableOwnerImpl.
 */
package app.core

import app.feedback.SnackbarHelper
import bindings.DisposableOwner
import bindings.DisposableOwnerImpl
import navigation.FragmentRequest
import navigation.Navigator
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    fun createAppModule(): Module = module {
        single { SnackbarHelper() }

        // Code that asks Koin for FragmentRequest gets this one shared Navigator.
        single<FragmentRequest> { Navigator() }

        single<DisposableOwner> { DisposableOwnerImpl() }
    }
}
