/*
 * Loads a player's remote configuration over HTTP, turns it into a Configuration and keeps the
 * most recent result in memory. fetchConfig lazily builds one shared OkHttpClient, requests the
 * JSON for the player's configId on the IO dispatcher and compares the body with the last parsed
 * result. Only when the player config or body differs does it call parseConfig, which decrypts,
 * deserializes and applies player overrides. The client and the cached result are mutable fields
 * of this object, shared by every caller, with no locking in this code.
 */
package de.renmezo.oasisplayer.config

import com.google.gson.JsonPrimitive
import crypto.Decryptor
import de.renmezo.oasisplayer.config.model.Configuration
import app.oasis.json.GSON
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.Logger2
import app.network.HttpClientProvider
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import ads.session.PlayerConfiguration

internal object OasisConfigurationFetcher {

    /**
     * Holds only the latest parse result; each successful parse in fetchConfig replaces it.
     */
    private var configurationCache: ConfigurationCache? = null
    /**
     * Set by the first fetchConfig call and reused afterwards, so a cacheDir passed on later calls
     * is ignored.
     */
    internal var httpClient: OkHttpClient? = null

    private const val SMALLEST_BANDWIDTH: Int = 500_000

    /**
     * A cached entry is reused only when both playerConfig equals the new one and hash equals the
     * new body's hashCode.
     */
    internal data class ConfigurationCache(
        val playerConfig: PlayerConfiguration,
        val hash: Int,
        val configuration: Configuration
    )

    private fun createHttpClient(cacheDir: File?): OkHttpClient {
        val okHttpClientBuilder = HttpClientProvider.newClientBuilder()

        // Built and configured, but not added to the client
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            Logger2.withTag("OkHttp(config)").log(message)
        }
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)

        /**
         * Without a directory the client has no HTTP response cache at all.
         */
        if (cacheDir != null) {
            // 512 KiB response cache
            okHttpClientBuilder.cache(Cache(cacheDir, 524288L))
        }

        return okHttpClientBuilder
                .build()
    }

    /**
     * Decrypts with a fixed key, then deserializes with GSON; any throwable from deserialization
     * is rethrown as OasisConfigurationException carrying the player config and URL.
     */
    @Throws(OasisConfigurationException::class)
    fun parseConfig(
        playerConfig: PlayerConfiguration,
        httpUrl: HttpUrl,
        encryptedString: String
    ): Configuration {
        val decrypt = Decryptor.decrypt(
            encryptedString,
            "3543373833383336354337383634363635433738363633383236354337383330363435393543373833393335323435433738363533393543373833383332334635433738363633333344334235433738333836363335"
        )
        Logger2.verbose("Decrypted configuration: $decrypt")

        val configuration: Configuration
        try {
            configuration = GSON.fromJson(decrypt, Configuration::class.java)
        } catch (throwable: Throwable) {
            throw OasisConfigurationException(
                "Malformed external configuration (" + throwable.message,
                playerConfig,
                httpUrl
            )
        }

        // Applies only when the remote config has this section; the player's setting always
        // overrides the fetched value.
        configuration.openMeasurementConfiguration?.isEnabled =
            playerConfig.isOpenMeasurementTrackingEnabled

        val sourceFetcherConfiguration = configuration.sourceFetcherConfiguration

        // The section is a JSON string, so it is parsed into a map, max_bandwidth is set and the
        // map is serialized back, keeping the other keys; with forceMinBandwidth, a max_bandwidth
        // of 2000000 becomes 500000.
        if (sourceFetcherConfiguration != null && playerConfig.forceMinBandwidth) {
            val sfcMap = GSON
                .fromJson(sourceFetcherConfiguration, Map::class.java)
                .toMutableMap()

            sfcMap["max_bandwidth"] = JsonPrimitive(SMALLEST_BANDWIDTH)

            configuration.sourceFetcherConfiguration = GSON.toJson(sfcMap)
        }

        return configuration
    }

    suspend fun fetchConfig(
        playerConfig: PlayerConfiguration,
        cacheDir: File? = null
    ): Configuration {
        val configEndpoint = "https://player-config.example/native/config/"
        var clientFromLazy = httpClient
        // Reads the shared field once and creates and stores a client only if none exists yet.
        clientFromLazy = if (clientFromLazy == null) {
            val localInstance = createHttpClient(cacheDir)
            httpClient = localInstance
            localInstance
        } else {
            clientFromLazy
        }
        // The blocking execute call and body read run on the IO dispatcher, not on the caller's
        // thread.
        return withContext(Dispatchers.IO) {
            // For configId "abc" the URL ends in "/native/config/abc.json"; an unparseable result
            // throws instead of requesting.
            val url = configEndpoint + playerConfig.configId + ".json"
            val configUrl = url.toHttpUrlOrNull()
                ?: throw OasisConfigurationException("Cannot parse configuration URL")

            val request = Request.Builder()
                .url(configUrl)
                .build()
            val clientResponse: Response
            clientResponse = try {
                // Network failures are wrapped with the original throwable as cause.
                clientFromLazy.newCall(request).execute()
            } catch (throwable: Throwable) {
                throw OasisConfigurationException(
                    "Cannot load configuration",
                    playerConfig,
                    configUrl,
                    cause = throwable
                )
            } ?: throw OasisConfigurationException(
                "Empty configuration at $configEndpoint",
                playerConfig
            )


            // Takes a snapshot of the shared cache before the body is read and compared.
            val cachedConfig = configurationCache

            // A non-null cacheResponse means OkHttp answered from its disk cache.
            if (clientResponse.cacheResponse != null) {
                Logger2.info("Cache hit. Using OasisConfiguration from cache.")
            }
            if (!clientResponse.isSuccessful) {
                // The response is closed before the exception propagates.
                throw OasisConfigurationException(
                    "External config was not fetched.",
                    playerConfig,
                    configUrl,
                    clientResponse
                ).also { clientResponse.close() }
            }
            val body = try {
                clientResponse.body?.string()
            } catch (error: Throwable) {
                throw OasisConfigurationException(
                    "Error while reading configuration response.",
                    playerConfig,
                    configUrl,
                    clientResponse
                )
            } ?: throw OasisConfigurationException(
                "Empty configuration.",
                playerConfig,
                configUrl,
                clientResponse
            )


            // Reuse the parsed configuration when the same player config fetched an identical body
            val responseHash = body.hashCode()
            // An identical body for an equal player config returns the same Configuration instance
            // without decrypting again.
            if (cachedConfig != null &&
                playerConfig == cachedConfig.playerConfig &&
                responseHash == cachedConfig.hash
            ) {
                Logger2.debug("Returning cached Configuration instance")
                return@withContext cachedConfig.configuration
            }

            Logger2.debug("Parsing configuration and creating a new Configuration instance...")
            // The cache is replaced only after parseConfig succeeds; a failure leaves the previous
            // entry in place.
            parseConfig(playerConfig, configUrl, body).also {
                configurationCache = ConfigurationCache(playerConfig, responseHash, it)
            }
        }
    }
}
