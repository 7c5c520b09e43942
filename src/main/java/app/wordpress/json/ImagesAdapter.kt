/*
 * Reads the image block of a JSON response into Images, accepting the block either as an object or
 * as an array whose first element is that object. deserialize only picks which object to read.
 * parseImages looks up four optional keys and hands each object value to parseVideoThumb, which
 * fills height, url and width with fallbacks instead of failing.
 */
package app.wordpress.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.renmezo.galileo.service.models.wordpress.Images
import de.renmezo.galileo.service.models.wordpress.VideoThumb
import java.lang.reflect.Type

internal class ImagesAdapter : JsonDeserializer<Images> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Images? {
        if (json == null) {
            return null
        }

        // An empty array, a non-object first element or a primitive all give null rather than an
        // empty Images.
        return if (json.isJsonArray) {
            val jsonArray = json.asJsonArray
            jsonArray.firstOrNull()?.let {
                if (it.isJsonObject) {
                    parseImages(it.asJsonObject)
                } else {
                    null
                }
            }
        } else if (json.isJsonObject) {
            parseImages(json.asJsonObject)
        } else {
            null
        }
    }

    private fun parseImages(jsonObject: JsonObject): Images {
        // A key that is missing or holds a non-object leaves its slot null, so Images may carry
        // any mix of the four thumbnails.
        val topicTeaser = if (jsonObject.has("topic-teaser") && jsonObject.get("topic-teaser").isJsonObject) {
            parseVideoThumb(jsonObject.get("topic-teaser").asJsonObject)
        } else {
            null
        }
        val topicTeaserLazy = if (jsonObject.has("topic-teaser-lazy") && jsonObject.get("topic-teaser-lazy").isJsonObject) {
            parseVideoThumb(jsonObject.get("topic-teaser-lazy").asJsonObject)
        } else {
            null
        }
        val videoThumbLarge = if (jsonObject.has("video-thumb-large") && jsonObject.get("video-thumb-large").isJsonObject) {
            parseVideoThumb(jsonObject.get("video-thumb-large").asJsonObject)
        } else {
            null
        }
        val videoThumbSmall = if (jsonObject.has("video-thumb-small") && jsonObject.get("video-thumb-small").isJsonObject) {
            parseVideoThumb(jsonObject.get("video-thumb-small").asJsonObject)
        } else {
            null
        }
        return Images(
            topicTeaser = topicTeaser,
            topicTeaserLazy = topicTeaserLazy,
            videoThumbLarge = videoThumbLarge,
            videoThumbSmall = videoThumbSmall
        )
    }

    private fun parseVideoThumb(jsonObject: JsonObject): VideoThumb {
        // Height accepts a number or a numeric string through IntParser; for example "480" gives
        // 480, while "abc" gives null there and so 0 here.
        val height = if (jsonObject.has("height") && jsonObject.get("height").isJsonPrimitive) {
            IntParser.parseInteger(jsonObject.get("height").asJsonPrimitive) ?: 0
        } else {
            0
        }

        // Only a string primitive is taken as the url; a number in that field falls back to the
        // empty string.
        val url = if (jsonObject.has("url") && jsonObject.get("url").isJsonPrimitive && jsonObject.get("url").asJsonPrimitive.isString) {
            jsonObject.get("url").asString
        } else {
            ""
        }

        val width = if (jsonObject.has("width") && jsonObject.get("width").isJsonPrimitive) {
            IntParser.parseInteger(jsonObject.get("width").asJsonPrimitive) ?: 0
        } else {
            0
        }

        return VideoThumb(height = height, url = url, width = width)
    }
}
