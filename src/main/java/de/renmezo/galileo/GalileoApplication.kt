/*
 * Sets up process-wide services once at app start: time-zone data, the shared app context, vector
 * drawable support, the Koin container, a crash-reporting log tree and emoji support, and then
 * starts tracking consent. The log tree is resolved lazily from Koin, so the order in onCreate
 * matters: startKoinSetup must run before anything reads settings.
 */
package de.renmezo.galileo

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.core.AppContextHolder
import de.renmezo.galileo.tracker.TrackingConsent
import app.di2.ProviderRegistry
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import logging.tree.CrashReportingTree
import timber.log.Timber

class GalileoApplication : Application() {

    /**
     * The lookup waits until first read, because resolving before startKoin has run fails with no
     * Koin context.
     */
    private val settings: CrashReportingTree by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(CrashReportingTree::class, null, null)
    }

    private val applicationScopeQualifier = named("APPLICATION_SCOPE")

    private val scope: CoroutineScope by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(CoroutineScope::class, applicationScopeQualifier, null)
    }

    private fun startKoinSetup() {
        startKoin {
            androidContext(this@GalileoApplication)
            modules(ProviderRegistry.getProviders())
        }
    }

    /**
     * Replace-all makes EmojiCompat draw every emoji, not only those the system font cannot show.
     */
    private fun configurePlugins() {
        // build the config for this context, enable its option and install it
        androidx.emoji.bundled.BundledEmojiCompatConfig(this).also { options -> options.setReplaceAll(true) }.also { options ->
            androidx.emoji.text.EmojiCompat.init(options)
        }
    }

    override fun onCreate() {
        super.onCreate()

        com.jakewharton.threetenabp.AndroidThreeTen.init(this)

        // AppContext
        AppContextHolder.setAppContext(this)

        // enable vector drawables from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        startKoinSetup()
        Timber.plant(settings)

        configurePlugins()

        TrackingConsent.start()
    }
}
