/*
 * Owns the shared resources of a player session: an Android context, a coroutine scope, and a pool
 * of core clients that fetchCoreResult hands out. The public constructor builds the scope from
 * MainScope and the pool as a JsClientPool on the application context, and every construction
 * enables the HTTP cache. playerScope, uiHolder and fullscreenCoordinator call their providers on
 * each read, so the default providers yield a fresh object every time. Destruction sets the
 * destroyed flag once, releases the pool's bridge and cancels the scope, after which
 * fetchCoreResult fails.
 */
package ads.session

import android.content.Context
import app.coroutine.CoroutineErrorHandlers
import app.host.OasisCoreClient
import app.jsbridge.ClientPool
import app.jsbridge.JsClientPool
import app.util2.Logger2
import app.network.HttpClientProvider
import de.renmezo.oasisplayer.config.OasisConfigurationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.overlay.UiComposite

class OasisEnvironment @Throws(OasisConfigurationException::class) constructor(
    val context: Context,
    val scope: CoroutineScope,
    playerConfiguration: PlayerConfiguration,
    private val oasisCoreClientProvider: ClientPool,
    private val playerCoroutineScopeProvider: () -> CoroutineScope = DefaultPlayerScopeProvider(scope),
    private val uiHolderProvider: () -> UiComposite = DefaultUiHolderProvider,
    private val fullscreenCoordinatorProvider: () -> FullscreenCoordinator = DefaultFullscreenCoordinatorProvider,
) {
    /**
     * Set only by destroyInternal, and read without locking by destroyAsync, finalize and
     * ensureNotDestroyed.
     */
    private val destroyed: AtomicBoolean = AtomicBoolean(false)

    init {
        Logger2.debug("OasisEnvironment INIT")
        HttpClientProvider.enableCache(this.context)
    }

    /**
     * Passes maxSize on to JsClientPool; the MainScope created here is cancelled when the
     * environment is destroyed.
     */
    @Throws(OasisConfigurationException::class)
    constructor(context: Context, playerConfiguration: PlayerConfiguration, maxSize: Int = 2)
            : this(
                context = context.applicationContext,
                scope = MainScope(),
                playerConfiguration = playerConfiguration,
                maxSize = maxSize
            )

    /**
     * Lets the pool be built with the same context and scope that the environment stores.
     */
    @Throws(OasisConfigurationException::class)
    private constructor(
        context: Context,
        scope: CoroutineScope,
        playerConfiguration: PlayerConfiguration,
        maxSize: Int,
    ) : this(
        context,
        scope,
        playerConfiguration,
        oasisCoreClientProvider = JsClientPool(context, scope, playerConfiguration, maxSize)
    )

    val playerScope: CoroutineScope
        get() = playerCoroutineScopeProvider()

    val uiHolder: UiComposite
        get() = uiHolderProvider()

    val fullscreenCoordinator: FullscreenCoordinator
        get() = fullscreenCoordinatorProvider()

    private fun ensureNotDestroyed() {
        // check throws an IllegalStateException with this message once destroyed is true.
        check(!destroyed.get()) { "OasisEnvironment is already destroyed." }
    }

    fun destroyAsync() {
        // Cheap early exit; two racing calls can both launch, but destroyInternal lets only one of
        // them do the release.
        if (destroyed.get()) return
        this.scope.launch {
            destroyInternal()
        }
    }

    // Runs only once: the first caller releases the client provider and cancels the scope.
    suspend fun destroyInternal() {
        withContext(Dispatchers.Main) {
            // compareAndSet makes the release and the cancel happen exactly once, even when
            // destroyAsync and a direct caller overlap.
            if (destroyed.compareAndSet(false, true)) {
                oasisCoreClientProvider.releaseBridge()
                scope.cancel()
            }
        }
    }

    @Suppress("deprecation")
    protected fun finalize() {
        if (destroyed.get()) return
        Logger2.warn("OasisEnvironment instance has been garbage-collected but was not properly destroyed. Destroying it now...")
        destroyAsync()
    }

    suspend fun fetchCoreResult(): OasisCoreClient {
        ensureNotDestroyed()
        return oasisCoreClientProvider.acquire()
    }

    private class DefaultPlayerScopeProvider(
        private val scope: CoroutineScope,
    ) : () -> CoroutineScope {
        override fun invoke(): CoroutineScope {
            // The SupervisorJob is a child of the outer scope's Job, so cancelling the outer scope
            // also cancels every player scope, while one failing child leaves its siblings
            // running; uncaught errors go to the OasisPlayer handler.
            return CoroutineScope(
                context = scope.coroutineContext +
                        SupervisorJob(scope.coroutineContext[Job]) +
                        CoroutineErrorHandlers.createExceptionHandler("OasisPlayer")
            )
        }
    }

    private object DefaultUiHolderProvider : () -> UiComposite {
        override fun invoke(): UiComposite {
            return UiComposite()
        }
    }

    private object DefaultFullscreenCoordinatorProvider : () -> FullscreenCoordinator {
        override fun invoke(): FullscreenCoordinator {
            return FullscreenCoordinator()
        }
    }

    companion object {
        private var configured: Boolean = false
        private var loaded: Boolean = false

        val isConfigured: Boolean
            get() = configured
        val isLoaded: Boolean
            get() = loaded

        fun isDebugEnabled() = de.renmezo.galileo.BuildConfig.DEBUG
    }
}
