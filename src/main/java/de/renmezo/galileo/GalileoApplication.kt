package de.renmezo.galileo

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.core.AppContextHolder
import de.renmezo.galileo.tracker.TrackingConsent
import app.di2.ProviderRegistry
import kotlinx.coroutines.CoroutineScope
import logging.tree.CrashReportingTree
import timber.log.Timber

class GalileoApplication : Application() {

    /**
     * SYNCHRONIZED: the lookup runs once, on first read, even if several threads read at once.
     */
    private val settings: CrashReportingTree by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        bn.a_2.a(this).c(CrashReportingTree::class, null, null)
    }

    private val applicationScopeQualifier = sn.b_2.b("APPLICATION_SCOPE")

    private val scope: CoroutineScope by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        bn.a_2.a(this).c(CoroutineScope::class, applicationScopeQualifier, null)
    }

    private fun startKoinSetup() {
        mn.a_2.a {
            cn.a_2.a(this, this@GalileoApplication)
            d(ProviderRegistry.getProviders())
        }
    }

    private fun configurePlugins() {
        // build the config for this context, enable its option and install it
        c3.a_2(this).also { options -> options.a(true) }.also { options ->
            d3.a_2.f(options)
        }
    }

    override fun onCreate() {
        super.onCreate()

        nd.a_2.a(this)

        // AppContext
        AppContextHolder.setAppContext(this)

        // enable vector drawables from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Kept before Timber.plant: plant is the first read of settings, which runs its lazy
        // lookup against the providers registered here.
        startKoinSetup()
        // Log calls made before this line go to no tree planted here.
        Timber.plant(settings)

        configurePlugins()

        TrackingConsent.start()
    }
}
