/*
 * Describes one playable item, with optional metadata, video sources, thumbnails and subtitles,
 * and converts it to and from JSON text through the shared GSON instance. Every field except
 * isRecommendation and extras is nullable and defaults to null.
 */
package ads.session

import app.oasis.json.GSON
import de.renmezo.oasisplayer.player.Subtitle
import player.overlay.ThumbnailSource

data class ContentResource(
    val id: String? = null,
    val contentType: String? = null,
    val position: Double? = null,
    val duration: Double? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val contentOwner: ContentOwner? = null,
    val vasLifecycleId: String? = null,
    val adUrl: String? = null,
    val sources: List<VideoSource>? = null,
    val poster: String? = null,
    val thumbnail: String? = null,
    val thumbnails: List<ThumbnailSource>? = null,
    val subtitles: List<Subtitle>? = null,
    val ageRestriction: Int? = null,
    val isRecommendation: Boolean = false,
    val extras: Map<String, Any?> = emptyMap(),
) {

    fun toJson(): String {
        return GSON.toJson(this)
    }

    companion object {
        /**
         * Builds a new instance from JSON text of the same shape that toJson writes.
         */
        fun fromJson(json: String): ContentResource {
            return GSON.fromJson(json, ContentResource::class.java)
        }
    }
}
