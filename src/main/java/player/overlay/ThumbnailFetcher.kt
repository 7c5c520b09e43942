package player.overlay

import android.graphics.Bitmap

/** Gives the preview image for a position (in seconds) of the thumbnails at url. */
interface ThumbnailFetcher {
    var url: String?
    suspend fun getThumbnail(time: Double): Bitmap?
}
