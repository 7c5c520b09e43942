/*
 * Resolves preview thumbnails from a WebVTT file whose cues point to regions of sprite images.
 * onSourceChanged cancels any earlier load and prepares a lazy coroutine that downloads and parses
 * the file. findSpriteSource awaits that coroutine, looks up the cue covering the requested time,
 * and turns it into a full image URL plus a crop rectangle. Load or parse failures make lookups
 * return null instead of throwing.
 */
package player.overlay

import android.graphics.Rect
import app.util2.Logger2
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import com.google.android.exoplayer2.text.webvtt.WebvttParserUtil as VttTimeParser
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class VttThumbnailProvider : SpriteThumbnailLoader() {
    private var vttDeferred: Deferred<VttDocument>? = null

    /**
     * Keeps cues in file order; the lookup assumes they ascend in time and do not overlap.
     */
    private class VttDocument(val baseUrl: String, string: String) {
        class ThumbnailCue(val startTime: Double, val endTime: Double, val path: String,
                           val x: Int, val y: Int, val width: Int, val height: Int)

        private val cues = parseCues(string)

        fun getCueAt(time: Double) =
                cues.binarySearch {
                    when {
                        it.endTime < time -> -1
                        it.startTime > time -> +1
                        else -> 0
                    }
                }.takeIf { it >= 0 }?.let { cues[it] }

        private fun parseCues(s: String): List<ThumbnailCue> {
            // Blocks are split on blank lines with \n endings, so the first block must be exactly
            // WEBVTT with nothing after it.
            val rawElements = s.splitToSequence("\n\n")
            if (rawElements.firstOrNull() != "WEBVTT") {
                throw Exception("Not a valid VTT file (missing WEBVTT)")
            }

            // Each cue block must be one timing line plus one payload line ending in #xywh, e.g.
            // "00:00.000 --> 00:05.000\nsprite.jpg#xywh=0,0,160,90".
            val regex = """^(\S+)\s+-->\s+(\S+)\n([^\n]+)#xywh=(\d+),(\d+),(\d+),(\d+)$"""
                    .toRegex(RegexOption.MULTILINE)

            return rawElements.drop(1)
                    .mapNotNull { subString ->
                        regex.matchEntire(subString)?.let {
                            val (startTime, endTime, path, x, y, width, height)
                                    = it.destructured

                            // Parsed times are read as microseconds and converted to fractional seconds,
                            // so 5 900 000 becomes 5.9.
                            ThumbnailCue(
                                    VttTimeParser.parseTimestampUs(startTime) / TimeUnit.SECONDS.toMicros(1).toDouble(),
                                    VttTimeParser.parseTimestampUs(endTime) / TimeUnit.SECONDS.toMicros(1).toDouble(),
                                    path,
                                    x.toInt(), y.toInt(),
                                    width.toInt(), height.toInt()
                            )
                        } ?: run {
                            // Blank blocks, such as those left by trailing newlines, are dropped
                            // silently; other unmatched blocks are logged.
                            if (!"^[\n\t ]*$".toRegex().matches(subString)) {
                                Logger2.warn("Invalid VTT element: " + subString)
                            }
                            null
                        }

                    }
                    .toList()
        }
    }

    override suspend fun findSpriteSource(time: Double): ThumbnailData? {
        val document = try {
            vttDeferred?.await()
        } catch (e: Throwable) {
            // Cancellation caused by a source change is expected and is not logged.
            if (e !is CancellationException)
                Logger2.error("$e")
            null
        }
        val cue = document?.getCueAt(time)

        val url = if (document != null && cue != null) document.baseUrl + cue.path else return null
        // Rect takes right and bottom edges, so x=160 with width=160 gives right=320.
        val rect = Rect(cue.x, cue.y, cue.x + cue.width, cue.y + cue.height)

        return ThumbnailData(url, rect)
    }

    override fun onSourceChanged() {
        vttDeferred?.cancel()
        vttDeferred = null

        val urlString = url ?: return
        // Everything up to and including the last '/', or empty if there is none
        val baseUrl = urlString.dropLastWhile { it != '/' }
        val httpUrl = urlString.toHttpUrlOrNull() ?: return

        val httpRequest = Request.Builder().url(httpUrl).build()
        Logger2.debug("Updating vtt deferred with url = " + urlString)
        // LAZY defers the download until the first await; every later lookup shares the same
        // result, failure included, until the source changes.
        vttDeferred = scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            httpClient.newCall(httpRequest).execute()
                    .body?.string()?.let {
                        VttDocument(baseUrl, it)
                    } ?: throw Exception("No VTT content")
        }
    }

}
