/*
 * Builds a VariantListLink from a JSON array whose elements each wrap a title, url and target
 * under variant_list_link_item. Input that is not an array gives an empty list, and a malformed
 * element makes the whole result null.
 */
package de.renmezo.galileo.service.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import de.renmezo.galileo.service.models.wordpress.Link
import de.renmezo.galileo.service.models.wordpress.VariantListLink

import java.lang.reflect.Type

import org.threeten.bp.format.DateTimeParseException

class VariantLinkConverter: JsonDeserializer<VariantListLink> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): VariantListLink? {
        return try{
            json.let{
                if(it.isJsonArray) {
                    val jsonArray = it.asJsonArray
                    val linkList = jsonArray.map {
                        // A single malformed link item discards the whole list
                        try {
                            // asJsonObject throws IllegalStateException for non-object elements.
                            val jsonObject = it.asJsonObject.get("variant_list_link_item")
                            val linkObject = jsonObject.asJsonObject
                            val title = linkObject.get("title").asString
                            val url = linkObject.get("url").asString
                            val target = linkObject.get("target").asString
                            Link(title, url, target)
                        }
                        catch (e: IllegalStateException){
                            // Because map is inline, this return exits deserialize itself rather
                            // than just the lambda, so null replaces the whole list.
                            return null
                        }
                    }
                    VariantListLink(linkList)
                } else {
                    VariantListLink(emptyList())
                }
            }
        } catch(e: DateTimeParseException) {
            // Only DateTimeParseException is mapped to null here; other exceptions propagate out
            // of deserialize.
            null
        }
    }

}
