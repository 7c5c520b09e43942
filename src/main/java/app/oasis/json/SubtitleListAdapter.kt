/*
 * Converts a subtitle list to and from a JSON object whose keys are subtitle ids. Reading walks
 * the object's entries in order and builds each Subtitle from its label and language only; the
 * keys themselves are not passed to Subtitle. Writing uses each subtitle's id as the key and its
 * label and language as the value.
 */
package app.oasis.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import de.renmezo.oasisplayer.player.Subtitle
import java.lang.reflect.Type

internal class SubtitleListAdapter : JsonSerializer<List<Subtitle>>, JsonDeserializer<List<Subtitle>> {
    /**
     * Returns a list of Subtitle objects that is constructed from the given json.
     * @throws JsonParseException if the json is not in the expected format of 'Subtitles'
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<Subtitle> {
        if (json !is JsonObject) {
            throw JsonParseException("Subtitle must be an object.")
        }

        val subtitles: JsonObject = json
        // Capacity is sized to the number of keys, which is also the number of subtitles produced.
        val subtitleList: ArrayList<Subtitle> = ArrayList(subtitles.size())

        // Entries are visited in the JsonObject's key order, so the list keeps the input order.
        subtitles.keySet().forEach {
            val subtitle = subtitles.get(it)

            // A single non-object entry fails the whole list, not just that subtitle.
            if (subtitle !is JsonObject) throw JsonParseException("Subtitle must be an object.")

            val label =
                jsonPrimitive(subtitle, LABEL)?.asString
            val language =
                jsonPrimitive(subtitle, LANGUAGE)?.asString

            // Missing label or language becomes null in the built Subtitle.
            subtitleList.add(Subtitle(label, language))
        }

        return subtitleList
    }

    override fun serialize(
        subtitleList: List<Subtitle>,
        typeOfT: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        subtitleList.forEach { subtitle ->
            val subtitleJsonObject = JsonObject()
            subtitleJsonObject.addProperty(LABEL, subtitle.label)
            subtitleJsonObject.addProperty(LANGUAGE, subtitle.language)
            // Two subtitles with the same id share one key, and the later one replaces the
            // earlier. For example, id "a" with label "English" and language "en" writes {"a":
            // {"label": "English", "language": "en"}}.
            jsonObject.add(subtitle.id, subtitleJsonObject)
        }
        return jsonObject
    }

    companion object {
        private const val LABEL = "label"
        private const val LANGUAGE = "language"
    }
}
