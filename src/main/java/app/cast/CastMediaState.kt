/*
 * Three cast media states: Unloaded, NoMedia, or Playback with the content, its position and
 * duration.
 */
package app.cast

import ads.session.ContentResource

sealed class CastMediaState {
    object Unloaded : CastMediaState()

    object NoMedia : CastMediaState()

    data class Playback(
        val contentResource: ContentResource?,
        val position: Double,
        val duration: Double,
    ) : CastMediaState()
}
