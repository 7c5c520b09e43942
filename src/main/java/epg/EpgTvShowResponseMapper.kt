/*
 * Maps a TV show response to an EpgDescription with its id and default title. It logs and returns
 * null when the id is missing.
 */
package epg

import app.challenge.EpgDescription
import de.renmezo.galileo.data.remote.model.EPGDataTvShowResponse
import timber.log.Timber

class EpgTvShowResponseMapper {

    fun map(input: EPGDataTvShowResponse): EpgDescription? {
        if (input.id == null) {
            Timber.tag(TAG)
                .e("id=${input.id}, titles=${input.titles?.`default`}}")
            return null
        }
        // A missing titles object or default title gives an empty title rather than null.
        return EpgDescription(id = input.id, title = input.titles?.`default`.orEmpty())
    }

    companion object {
        private const val TAG = "EPGTvShowResponseMapper"
    }
}
