package app.di3

import android.app.Application
import android.content.Context
import app.di.core.KoinApplication
import app.di.dsl.bind
import app.di.dsl.module
import app.di.logger.Level

fun KoinApplication.registerAndroidContext(androidContext: Context) : KoinApplication = this.apply {
    if (koin.loggerShortHand.isAt(Level.INFO)) {
        koin.loggerShortHand.info("[init] declare Android Context")
    }
    // An Application resolves as both Context and Application; any other context resolves only as
    // Context.
    when (androidContext) {
        is Application -> koin.loadModules(listOf(module {
            single<Context> { androidContext }.bind(Application::class)
        }))
        else -> koin.loadModules(listOf(module {
            single { androidContext }
        }))
    }

}
