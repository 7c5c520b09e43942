/*
 * Reads a search result's video data from a nested "main" object into a SearchResultVideos that
 * wraps one VideoDesc. deserialize looks for "main" either in the object itself or in the first
 * element of an array. parseVideos, which can also be called directly through the companion, then
 * reads three numeric fields through IntParser.
 */
package app.wordpress.json

import com.google.gson.JsonSyntaxException
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.renmezo.galileo.service.models.wordpress.SearchResultVideos
import de.renmezo.galileo.service.models.wordpress.VideoDesc
import java.lang.reflect.Type
import timber.log.Timber

internal class SearchResultVideosAdapter : JsonDeserializer<SearchResultVideos> {
    companion object {
        fun parseVideos(mainJsonObj: JsonObject): SearchResultVideos {
            // Each field must be a primitive; numbers and numeric strings are read, and anything
            // else gives null.
            val clipId = if (mainJsonObj.has("clip_id") &&
                mainJsonObj.get("clip_id") != null &&
                mainJsonObj.get("clip_id").isJsonPrimitive
            ) {
                IntParser.parseInteger(mainJsonObj.get("clip_id").asJsonPrimitive)
            } else {
                null
            }
            val duration = if (mainJsonObj.has("duration") &&
                mainJsonObj.get("duration") != null &&
                mainJsonObj.get("duration").isJsonPrimitive
            ) {
                IntParser.parseInteger(mainJsonObj.get("duration").asJsonPrimitive)
            } else {
                null
            }
            val fsk = if (mainJsonObj.has("fsk") &&
                mainJsonObj.get("fsk") != null &&
                mainJsonObj.get("fsk").isJsonPrimitive
            ) {
                IntParser.parseInteger(mainJsonObj.get("fsk").asJsonPrimitive)
            } else {
                null
            }
            // clipId and duration fall back to 0, while fsk is passed on as null; for example a
            // main of {"clip_id":"12"} gives VideoDesc(12, 0, null).
            val videoDesc = VideoDesc(clipId ?: 0, duration ?: 0, fsk)
            return SearchResultVideos(videoDesc)
        }
    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): SearchResultVideos? {
        // This stays null unless a "main" object is found, so an empty array, a missing or
        // non-object "main", or a caught JsonSyntaxException all end in null.
        var myParsedObj: SearchResultVideos? = null
        if (json == null) {
            return null
        }
        try {
            // Only the first array element is examined, and any later elements are ignored.
            if (json.isJsonArray) {
                val jsonArr: JsonArray = json.asJsonArray
                jsonArr.firstOrNull()?.let {
                    if (it.isJsonObject &&
                        it.asJsonObject.has("main") &&
                        it.asJsonObject.get("main") != null &&
                        it.asJsonObject.get("main").isJsonObject
                    ) {
                        val mainJsonObj: JsonObject = it.asJsonObject.get("main").asJsonObject
                        myParsedObj = parseVideos(mainJsonObj)
                    }
                }
            } else {
                if (json.isJsonObject &&
                    json.asJsonObject.has("main") &&
                    json.asJsonObject.get("main") != null &&
                    json.asJsonObject.get("main").isJsonObject
                ) {
                    val mainJsonObj = json.asJsonObject.get("main").asJsonObject
                    myParsedObj = parseVideos(mainJsonObj)
                }
            }
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        }
        return myParsedObj
    }
}
