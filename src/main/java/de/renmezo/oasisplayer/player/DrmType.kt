/*
 * Classifies a source's DRM: no Drm object means CLEAR, and Widevine wins when both Widevine and
 * PlayReady are set.
 */
package de.renmezo.oasisplayer.player

internal enum class DrmType {
  CLEAR, WIDEVINE, PLAYREADY, UNKNOWN;

  companion object {
    fun fromDrm(drm: JSSource.Drm?): DrmType {
      return when {
        drm == null -> CLEAR
        drm.widevine != null -> WIDEVINE
        drm.playready != null -> PLAYREADY
        else -> UNKNOWN
      }
    }
  }
}
