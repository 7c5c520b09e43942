/*
 * Describes a media source with nullable, defaulted fields, so Gson can fill it from JSON where
 * keys may be missing.
 */
package de.renmezo.oasisplayer.player

import com.google.gson.annotations.SerializedName as DisplayName

data class JSSource(
  val mimetype : String? = null,
  val url: String? = null,
  val adUrl: String? = null,
  val bitrate : Int? = null,
  val metadata : Metadata? = null,
  val drm: Drm? = null,
) {
  data class Metadata(
    val vasLifecycleId : String? = null,
    val geoLocation : String? = null,
    val contentDeliveryNetwork : String? = null,
    val contentSourceId : Int? = null
  )
  data class Drm(
    val widevine : DrmContainer? = null,
    val playready : DrmContainer? = null
  ) {
    val container : DrmContainer?
      get() = widevine ?: playready

    /**
     * Evaluated once at construction; because container prefers widevine, this is "widevine"
     * whenever both containers are present.
     */
    val containerName : String? = when (container) {
      null -> null
      widevine -> "widevine"
      playready -> "playready"
      else -> null
    }

    data class DrmContainer(
      @field:DisplayName(value ="licenseUrl", alternate = ["licenseAcquisitionUrl"]) val licenseUrl : String? = null,
      val certificateUrl : String? = null,
      val token : String? = null
    )
  }
}
