/*
 * Registers the given Context with Koin as a single definition, after an INFO log. An Application
 * is also bound as Application, so both Context and Application lookups resolve to the same
 * instance.
 */
package app.di3

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.dsl.binds
import org.koin.dsl.module
import org.koin.core.logger.Level

fun KoinApplication.registerAndroidContext(androidContext: Context) : KoinApplication = this.apply {
    if (koin.logger.isAt(Level.INFO)) {
        koin.logger.info("[init] declare Android Context")
    }
    when (androidContext) {
        is Application -> koin.loadModules(listOf(module {
            single<Context> { androidContext }.binds(arrayOf(Application::class))
        }))
        else -> koin.loadModules(listOf(module {
            single { androidContext }
        }))
    }

}
