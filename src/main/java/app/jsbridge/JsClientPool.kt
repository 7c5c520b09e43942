/*
 * Keeps a pool of OasisCoreClient objects that all share one fetched Configuration and one
 * JsBridgeHolder. Each acquire first reloads the configuration under a mutex. If the configuration
 * differs from the cached one, the pool is drained, the old bridge is released, a new bridge is
 * bound and the pool is reset. createClient is the pool's create callback. It reuses the cached
 * pair, or loads one when none is cached. releaseBridge empties the pool and drops the pair, so
 * the next load binds a fresh bridge.
 */
package app.jsbridge

import android.content.Context
import app.host.OasisCoreClient
import app.util2.Logger2 as Logger
import ads.session.PlayerConfiguration
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisplayer.config.OasisConfigurationFetcher
import de.renmezo.oasisplayer.config.model.Configuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class JsClientPool(
    context: Context,
    scope: CoroutineScope,
    playerConfiguration: PlayerConfiguration,
    private val maxSize: Int,
    private val configurationProvider: suspend () -> Configuration = {
        OasisConfigurationFetcher.fetchConfig(
            playerConfiguration,
            context.cacheDir,
        )
    },
    private val jsBridgeProvider: suspend () -> JsBridge = createBridgeLoader(context),
    private val clientFactory: suspend (Configuration, JsBridgeHolder) -> OasisCoreClient = { config, jsBridgeHolder ->
        PlayerBootstrap.initialize(
            context,
            playerConfiguration, config, jsBridgeHolder
        )
    }
) : ClientPool {
    // This is null before the first load and after releaseBridge. loadConfiguration and
    // releaseBridge write it while holding the mutex.
    private var configAndBridge: Pair<Configuration, JsBridgeHolder>? = null
    private val mutex = Mutex()

    private val pool = ObjectPool<OasisCoreClient>(
        coroutineContext = scope.coroutineContext,
        create = ::createClient,
        destroy = { it.destroy(null) },
        maxSize = maxSize,
        refillDelay = 8000L,
    )

    init {
        // Clients made during this refill go through createClient, which loads the configuration
        // itself while no pair is cached yet.
        pool.refill()
    }

    override suspend fun acquire(): OasisCoreClient {
        // The returned pair is ignored here. The call runs so that a changed configuration
        // replaces the bridge before a client is handed out.
        loadConfiguration()
        Logger.debug("hitting core client pool (size: ${pool.size}/${maxSize}, pool misses: ${pool.getMissCount()} created total: ${pool.createdCount})")
        return pool.acquire()
    }

    override suspend fun releaseBridge() {
        pool.drain()
        // After the pool is drained, the bridge is released and the pair cleared, so a later load
        // binds a new one.
        mutex.withLock {
            configAndBridge?.let {
                it.second.release()
            }
            configAndBridge = null
        }
    }

    internal suspend fun createClient(): OasisCoreClient {
        val (config, jsBridgeHolder) = configAndBridge ?: loadConfiguration()
        return clientFactory(config, jsBridgeHolder)
    }

    private suspend fun bindBridge(configuration: Configuration): Pair<Configuration, JsBridgeHolder> {
        val holder = jsBridgeProvider()
        return configuration to JsBridgeHolder(holder)
    }

    // Fetches the configuration; on a change the old bridge is released, a new one bound and the pool reset.
    private suspend fun loadConfiguration(): Pair<Configuration, JsBridgeHolder> {
        mutex.withLock {
            val newConfiguration = configurationProvider()
            return configAndBridge.let {
                // The configurations are compared with equals. An equal configuration takes the
                // last branch and keeps the existing bridge and pooled clients.
                val configAndClient = if (it != null && it.first != newConfiguration) {
                    pool.drain()
                    it.second.release()
                    // The new pair is stored before the pool is reset, so clients created
                    // afterwards use the new bridge.
                    bindBridge(newConfiguration).apply {
                        this.also { configAndBridge = it }
                        pool.reset()
                    }
                } else if (it == null) {
                    val newBridge = bindBridge(newConfiguration)
                    configAndBridge = newBridge
                    newBridge
                } else {
                    it
                }

                configAndClient
            }
        }
    }
}
