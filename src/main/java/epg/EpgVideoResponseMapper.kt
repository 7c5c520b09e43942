/*
 * Maps a video response to an EpgVideo. It logs and returns null unless id, slug and videoId are
 * all present.
 */
package epg

import app.challenge.EpgVideo
import de.renmezo.galileo.data.remote.model.EPGDataVideoResponse
import timber.log.Timber

class EpgVideoResponseMapper {

    fun map(input: EPGDataVideoResponse): EpgVideo? = with(input) {
        if (id == null || slug == null || videoId == null) {
            Timber.tag(TAG)
                .e("id=$id, slug=$slug, title=$title, videoId=$videoId")
            return null
        }
        // The arguments are positional, so their order must match the EpgVideo constructor; only
        // the title falls back to empty.
        return EpgVideo(id, slug, title.orEmpty(), videoId)
    }

    companion object {
        private const val TAG = "EPGVideoResponseMapper"
    }
}
