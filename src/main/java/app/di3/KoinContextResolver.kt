/*
 * Resolves the registered Application or Context from a Koin scope. Any Exception thrown by get()
 * is replaced with an InstanceResolutionException that asks for androidContext() in the
 * KoinApplication setup. Only the message is passed, so the original exception is not carried
 * along.
 */
package app.di3

import android.app.Application
import android.content.Context
import org.koin.android.error.MissingAndroidContextException as InstanceResolutionException
import org.koin.core.scope.Scope as DefinitionScope

fun DefinitionScope.getApplicationInstance() : Application {
    return try {
        get()
    } catch (ex: Exception) {
        throw InstanceResolutionException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}

fun DefinitionScope.getContextInstance() : Context {
    return try {
        get()
    } catch (ex: Exception) {
        throw InstanceResolutionException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
