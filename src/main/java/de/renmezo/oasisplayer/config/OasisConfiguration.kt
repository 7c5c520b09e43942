/*
 * Downloads the player's remote configuration, decrypts it with XXTEA from Base64 and parses the
 * JSON into a Configuration with Gson. The public fetchConfig picks a base URL from the config
 * path, builds a Retrofit ConfigApi on a lazily created, shared OkHttp client and hands off to the
 * internal fetchConfig, which also accepts a ConfigApi passed in directly. The request runs
 * asynchronously; its callback validates the response step by step, applies local tracking
 * switches from PlayerConfiguration and then reports through the listener. Each completed response
 * ends in exactly one listener call, while a cancelled request ends in none.
 */
package de.renmezo.oasisplayer.config

import com.google.gson.Gson
import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.commons.network.NetworkClient
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.config.service.ConfigApi
import de.renmezo.oasisplayer.player_api.PlayerConfiguration
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.xxtea.XXTEA
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber
import java.io.File
import java.io.IOException

class OasisConfiguration private constructor(private val configApi: ConfigApi) {
    class OasisConfigurationException(message: String) :
        OasisError(OasisErrorType.PLAYER_CONFIG, message = message)

    interface OnConfigDeliveredListener {
        fun onConfigDelivered(configuration: Configuration)
        fun onError(throwable: Throwable)
    }

    /**
     * Throws whatever decryption or Gson raises on bad input; the caller catches that, and a null
     * result is handled separately as a malformed configuration.
     */
    internal fun parseConfiguration(encryptedResponseString: String): Configuration? {
        val configurationJsonString = decrypt(encryptedResponseString)
        return Gson().fromJson(configurationJsonString, Configuration::class.java)
    }

    private fun decrypt(encryptedString: String): String =
        XXTEA.decryptBase64StringToString(
            encryptedString,
            "<XXTEA_KEY_PLACEHOLDER>"
        )

    companion object {
        const val SMALLEST_BANDWIDTH: Int = 500000
        // Created on the first fetch and reused by all later ones, so the cacheDir passed to any
        // later call is ignored.
        private var httpClient: OkHttpClient? = null

        fun fetchConfig(
            playerConfig: PlayerConfiguration,
            cacheDir: File? = null,
            listener: OnConfigDeliveredListener
        ) {
            val configurationBaseUrl = getConfigurationBaseUrl(playerConfig.configPath)

            // The Retrofit service is rebuilt on every call; only the OkHttp client is shared
            // between fetches.
            val okHttpClient = httpClient ?: createHttpClient(cacheDir).also { httpClient = it }
            val configApi = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(configurationBaseUrl)
                .build()
                .create(ConfigApi::class.java)

            fetchConfig(playerConfig, configApi, listener)
        }

        private fun createHttpClient(cacheDir: File?) =
            NetworkClient.newOkHttpClientBuilder().apply {
                cacheDir?.let {
                    // Without a directory the client has no disk cache, so the cache-hit log in
                    // the callback cannot fire.
                    cache(Cache(it, 512 * 1024L)) // 512 KiB
                }
            }.build()

        private fun getConfigurationBaseUrl(configPath: PlayerConfiguration.ConfigPath): String {
            return when (configPath) {
                PlayerConfiguration.ConfigPath.STAGING -> "https://dev.config.player.example/"
                PlayerConfiguration.ConfigPath.PRODUCTION -> "https://config.player.example/"
            }
        }

        // Takes the ConfigApi directly so it can be supplied from outside; the base URL is
        // recomputed here only for error messages.
        internal fun fetchConfig(
            playerConfig: PlayerConfiguration,
            configApi: ConfigApi,
            listener: OnConfigDeliveredListener
        ) {
            val configurationBaseUrl = getConfigurationBaseUrl(playerConfig.configPath)
            val configId = playerConfig.configId
            val oasisConfiguration = OasisConfiguration(configApi)

            oasisConfiguration.configApi.fetchConfig(configId).enqueue(object :
                Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only logs; a cached response goes through the same validation as a network
                    // one.
                    if (response.raw().cacheResponse != null) {
                        Timber.d("Cache hit. Using OasisConfiguration from cache.")
                    }
                    if (!response.isSuccessful) {
                        // Reading the error body may throw, so runCatching turns such a failure
                        // into a null inside the message.
                        val errorMessage = """
                            External config was not fetched.
                            Base configuration URl: $configurationBaseUrl
                            ConfigId : $configId
                            Response code: ${response.code()}
                            Body: ${runCatching { response.errorBody()?.string() }.getOrNull()}""".trimIndent()
                        Timber.e(errorMessage)
                        listener.onError(OasisConfigurationException(errorMessage))
                        return
                    }

                    // string() reads the whole body and can fail with IOException, which reaches
                    // the listener unwrapped.
                    val encryptedResponse = try {
                        response.body()?.string()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        listener.onError(e)
                        return
                    }
                    if (encryptedResponse == null) {
                        listener.onError(
                            OasisConfigurationException(
                                "Empty configuration. BaseConfigurationURL: $configurationBaseUrl, ConfigId: $configId"
                            )
                        )
                        return
                    }

                    // Any decryption or parsing exception is passed on as-is rather than wrapped
                    // in OasisConfigurationException.
                    val configuration = try {
                        oasisConfiguration.parseConfiguration(encryptedResponse)
                    } catch (e: Exception) {
                        Timber.e(e, "External configuration could not be parsed")
                        listener.onError(e)
                        return
                    }
                    if (configuration == null) {
                        listener.onError(
                            OasisConfigurationException(
                                "Malformed external configuration. BaseConfigurationURL: $configurationBaseUrl, ConfigId: $configId"
                            )
                        )
                        return
                    } else if (configuration.tracking == null) {
                        listener.onError(
                            OasisConfigurationException(
                                "Malformed external configuration. Tracking config is missing. BaseConfigurationURL: $configurationBaseUrl, ConfigId: $configId"
                            )
                        )
                        return
                    } else {
                        // Local switches override whatever the remote JSON said; blocks absent
                        // from the JSON stay null and are skipped.
                        configuration.openMeasurementConfiguration?.isEnabled =
                            playerConfig.isOpenMeasurementTrackingEnabled
                        configuration.convivaConfiguration?.isEnabled =
                            playerConfig.isConvivaTrackingEnabled
                        configuration.racoonConfiguration?.let {
                            // Example: with forceMinBandwidth true the racoon block gets
                            // max_bandwidth 500000, the SMALLEST_BANDWIDTH value; otherwise it is
                            // left as delivered.
                            if (playerConfig.forceMinBandwidth) {
                                it.addProperty("max_bandwidth", SMALLEST_BANDWIDTH)
                            }
                        }
                        listener.onConfigDelivered(configuration)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Cancellation is treated as intentional: nothing is logged and the listener
                    // is not called.
                    if (call.isCanceled) {
                        // Request was cancelled
                        return
                    }

                    Timber.e(t, "Configuration request failed")
                    listener.onError(t)
                }
            })
        }
    }
}
