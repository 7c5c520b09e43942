/*
 * Produces a thumbnail for a playback time: a subclass maps the time to a sprite sheet URL and a
 * rectangle, the sprite is downloaded over HTTP and decoded, and the rectangle is cut out and
 * optionally framed by a padded background. getThumbnail drives the path through findSpriteSource,
 * loadSprite and the extractor in that order. One pending fetch, keyed by sprite URL, is shared
 * between calls, so repeated or concurrent requests for the same sprite reuse one download.
 * Setting url cancels that fetch and then notifies the subclass through onSourceChanged.
 */
package player.overlay

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import app.util2.Logger2
import app.network.HttpClientProvider
import app.network.await
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * A class that allows to load and find thumbnails from the sprite.
 */
abstract class SpriteThumbnailLoader : ThumbnailFetcher {
    data class ThumbnailData(val url: String, val rect: Rect)

    /**
     * A main coroutine scope that we use to start coroutines used in this class.
     */
    val scope = MainScope()

    /**
     * Last sprite fetch with its URL; it is kept after success, so later requests for the same
     * sprite reuse the decoded bitmap, and it is cleared on failure or a url change.
     */
    private var pendingFetch: Pair<String, Deferred<Bitmap?>>? = null

    override var url: String? = null
        set(value) {
            // Assigning the same URL again keeps the pending fetch and does not notify the
            // subclass.
            if (value == field) {
                return
            }
            field = value
            // Callers still awaiting the old fetch receive a CancellationException.
            pendingFetch?.cancelPending()
            pendingFetch = null
            onSourceChanged()
        }

    /**
     * Gets called when the [url] property changes.
     */
    protected abstract fun onSourceChanged()

    /**
     * Gets called with a timestamp and should return the thumbnail data.
     */
    abstract suspend fun findSpriteSource(time: Double): ThumbnailData?

    override suspend fun getThumbnail(time: Double): Bitmap? {
        val source = findSpriteSource(time) ?: return null
        val sprite = loadSprite(source.url) ?: return null

        return extractor(sprite, source.rect)
    }

    open val padding = 0
    open val backgroundColor = Color.WHITE

    val httpClient = HttpClientProvider.client

    /**
     * Decoding runs off the main thread; the result is null when BitmapFactory cannot decode the
     * stream.
     */
    private val decodeStream: suspend (InputStream) -> Bitmap? = {
        withContext(Dispatchers.Default) {
            BitmapFactory.decodeStream(it)
        }
    }

    private val extractor = ::extractThumbnailFromSprite

    private suspend fun fetchSpriteBitmap(spriteUrl: String): Bitmap? {
        // A malformed URL yields null without any request being made.
        val httpUrl = spriteUrl.toHttpUrlOrNull() ?: return null
        val sprite = Request.Builder().url(httpUrl).build()

        val response = httpClient.newCall(sprite).await()

        // use closes the response whether decoding succeeds or the body is missing, in which case
        // null is returned.
        return response.use {
            decodeStream(
                it.body?.byteStream() ?: return null
            )
        }
    }

    private suspend fun loadSprite(spriteUrl: String): Bitmap? {
        // When the held fetch is for the same URL, it is awaited instead of starting another
        // download.
        pendingFetch?.takeIf { (url, _) ->
            return@takeIf url == spriteUrl
        }?.let { (_, deferred) ->
            try {
                return deferred.await()
            } catch (e: CancellationException) {
                // Cancellation, including a fetch cancelled by a url change, propagates instead of
                // becoming null.
                throw e
            } catch (e: Throwable) {
                // Cleared only if no other call has replaced the pending fetch meanwhile.
                if (pendingFetch?.second === deferred) pendingFetch = null
                return null
            }
        }

        pendingFetch?.cancelPending()

        // Started in the class scope, not the caller's, so several callers can share the fetch.
        val bitmapDeferred = scope.async {
            fetchSpriteBitmap(spriteUrl)
        }

        pendingFetch = spriteUrl to bitmapDeferred

        Logger2.debug("Fetching thumbnail sprite (url = $spriteUrl)...")

        try {
            return bitmapDeferred.await().also {
                Logger2.debug("Thumbnail sprite fetched")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger2.error(e, "Cannot fetch thumbnail sprite (url = $spriteUrl)")
            // Same identity check as above, so a newer fetch is not discarded.
            if (pendingFetch?.second === bitmapDeferred) pendingFetch = null
            return null
        }
    }

    /**
     * The rectangle must lie inside the sprite. With padding 4, a 160x90 rectangle gives a 168x98
     * bitmap with the crop drawn at (4, 4).
     */
    private suspend fun extractThumbnailFromSprite(sprite: Bitmap, data: Rect): Bitmap {
        return withContext(Dispatchers.Default) {
            val extracted = Bitmap.createBitmap(
                sprite,
                data.left,
                data.top,
                data.width(),
                data.height()
            )

            if (padding <= 0) {
                return@withContext extracted
            }

            val result =
                Bitmap.createBitmap(extracted.width + padding * 2, extracted.height + padding * 2, extracted.config!!)

            val canvas = Canvas(result)

            canvas.drawColor(backgroundColor)
            canvas.drawBitmap(extracted, padding.toFloat(), padding.toFloat(), null)

            return@withContext result
        }
    }
}
