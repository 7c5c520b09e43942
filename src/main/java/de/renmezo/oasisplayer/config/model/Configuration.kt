/*
 * Data models of the remote player configuration for Gson; racoonConfiguration and
 * psfConfiguration stay raw JsonObjects, and sourceFetcherConfiguration is a var.
 */
package de.renmezo.oasisplayer.config.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The remote player configuration; sourceFetcherConfiguration is the "source-fetcher" block as JSON text. */
data class Configuration(
    val id: String,
    val tracking: Tracking,
    var sourceFetcherConfiguration: String? = null,
    val openMeasurementConfiguration: OpenMeasurementConfiguration? = null,
    val convivaConfiguration: ConvivaConfiguration? = null,
    val racoonConfiguration: JsonObject? = null,
    val psfConfiguration: JsonObject? = null,
)

data class Tracking(val baseUrl: String? = null, val clientName: String? = null)

/**
 * SerializedName maps the JSON key enabled onto isEnabled, which defaults to false.
 */
data class OpenMeasurementConfiguration(
    @SerializedName("enabled") var isEnabled: Boolean = false,
    val partnerName: String? = null,
    val omSdkJsUrl: String? = null,
)

/**
 * Same enabled mapping as OpenMeasurementConfiguration.
 */
data class ConvivaConfiguration(
    @SerializedName("enabled") var isEnabled: Boolean = false,
    val customerKey: String? = null,
    val appName: String? = null,
    val gatewayUrl: String? = null,
)
