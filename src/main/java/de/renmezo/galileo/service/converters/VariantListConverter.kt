/*
 * Reads a JSON array of objects into a VariantList holding the string under each variant_list_item
 * key, in array order. Input that is not an array gives an empty list.
 */
package de.renmezo.galileo.service.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import de.renmezo.galileo.service.models.wordpress.VariantList

import java.lang.reflect.Type

import org.threeten.bp.format.DateTimeParseException

class VariantListConverter: JsonDeserializer<VariantList> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): VariantList? {
        return try{
            json.let{
                if(it.isJsonArray) {
                    val jsonArray = it.asJsonArray
                    VariantList(jsonArray.map {
                        // asJsonObject throws IllegalStateException for a non-object element, and
                        // the DateTimeParseException handler does not catch it.
                        it.asJsonObject.get("variant_list_item").asString
                    })
                } else {
                    VariantList(emptyList())
                }
            }
        } catch(e: DateTimeParseException) {
            null
        }
    }

}
