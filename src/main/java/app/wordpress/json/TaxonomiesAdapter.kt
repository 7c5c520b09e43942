/*
 * Reads category names from the taxonomy block into Taxonomies. The block may be an object or an
 * array whose first element is that object, and anything else gives null. parseTaxonomies collects
 * the string entries of one category array.
 */
package app.wordpress.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.renmezo.galileo.service.models.wordpress.Taxonomies
import java.lang.reflect.Type

internal class TaxonomiesAdapter : JsonDeserializer<Taxonomies> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Taxonomies? {
        if (json == null) {
            return null
        }

        return if (json.isJsonArray) {
            val jsonArray = json.asJsonArray
            jsonArray.firstOrNull()?.let {
                if (it.isJsonObject) {
                    parseTaxonomies(it.asJsonObject)
                } else {
                    null
                }
            }
        } else if (json.isJsonObject) {
            parseTaxonomies(json.asJsonObject)
        } else {
            null
        }
    }

    private fun parseTaxonomies(jsonObject: JsonObject): Taxonomies {
        val categoryArray = mutableListOf<String>()

        // galileo_topic_cat wins whenever its key is present, even if its value isn't an array; in
        // that case galileo_video_typ is not consulted and the list comes out empty.
        val categoryJsonArray = if (jsonObject.has("galileo_topic_cat")) {
            jsonObject.get("galileo_topic_cat")
        } else if (jsonObject.has("galileo_video_typ")) {
            jsonObject.get("galileo_video_typ")
        } else {
            null
        }

        categoryJsonArray?.let {
            if (it.isJsonArray) {
                it.asJsonArray.forEach { jsonElement ->
                    if (jsonElement.isJsonPrimitive && jsonElement.asJsonPrimitive.isString) {
                        categoryArray.add(jsonElement.asString)
                    }
                }
            }
        }

        // Names from either key end up in galileoVideoTyp.
        return Taxonomies(
            galileoVideoTyp = categoryArray
        )
    }
}
