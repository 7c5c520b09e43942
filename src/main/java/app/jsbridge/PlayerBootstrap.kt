package app.jsbridge

import android.content.Context
import ads.plugin.PlayerConfigResolver
import ads.session.PlayerConfiguration
import app.host.OasisCoreClient
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.config.model.RuntimeConfiguration
import alneno.AlneNoTracker

/**
 * Creates the player core client, wiring in open measurement (when enabled)
 * and the optional SOM plugin.
 */
object PlayerBootstrap {

  /**
   * Returns null when ads are scheduled via ad_url or when the SOM plugin is not on the classpath.
   */
  private fun loadSomPlugin(config: PlayerConfiguration): PlayerConfigResolver? {
    if (config.adSchedulerType == PlayerConfiguration.AdSchedulerType.AD_URL) {
      return null
    }
    return try {
      // Loaded by name so the plugin stays optional at build time. Only ClassNotFoundException
      // maps to null; other reflection failures propagate, and a class that isn't a
      // PlayerConfigResolver also yields null.
      val clazz = Class.forName("som.plugin.SomPlugin")
      clazz.newInstance() as? PlayerConfigResolver
    } catch (e: ClassNotFoundException) {
      null
    }
  }

  suspend fun initialize(
    context: android.content.Context,
    config: PlayerConfiguration,
    configuration: Configuration,
    bridge: JsBridgeHolder,
  ): OasisCoreClient {
    val runtimeConfiguration = RuntimeConfiguration(context)

    // Null when the configuration is absent or disabled.
    val alneNoTracker = configuration.openMeasurementConfiguration
      ?.takeIf { it.isEnabled }
      ?.let { AlneNoTracker(context, it, runtimeConfiguration.appVersion) }

    val plugin = loadSomPlugin(config)

    // Callers receive the client only after awaitApi() returns.
    return OasisCoreClient(
      context = context,
      jsBridgeHolder = bridge,
      configuration = configuration,
      adProvider = alneNoTracker,
      adSchedulerHolder = plugin,
    ).also { it.awaitApi() }
  }
}
