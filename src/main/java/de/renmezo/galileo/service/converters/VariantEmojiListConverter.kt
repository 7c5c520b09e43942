/*
 * Builds a VariantEmojiList from a JSON array. Each item wraps a variant_list_emoji_item object,
 * and its left and right strings become one Emoji, kept in array order.
 */
package de.renmezo.galileo.service.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import de.renmezo.galileo.service.models.wordpress.Emoji
import de.renmezo.galileo.service.models.wordpress.VariantEmojiList

import java.lang.reflect.Type

import org.threeten.bp.format.DateTimeParseException

class VariantEmojiListConverter : JsonDeserializer<VariantEmojiList> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): VariantEmojiList? {
    try {
      if (json.isJsonArray) {
        val emojiList = json.asJsonArray
        return VariantEmojiList(emojiList.map { jsonArrayItem ->
          val jsonElement = jsonArrayItem.asJsonObject.get("variant_list_emoji_item").asJsonObject
          val left = jsonElement.get("variant_list_emoji_item_left").asString
          val right = jsonElement.get("variant_list_emoji_item_right").asString
          Emoji(left, right)
        })
      } else {
        // A value that is not an array, including JSON null, gives an empty list rather than null.
        return VariantEmojiList(emptyList())
      }
    } catch (ignored: DateTimeParseException) {

    }
    return null
  }
}
