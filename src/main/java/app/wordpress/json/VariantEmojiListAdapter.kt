/*
 * Builds a VariantEmojiList from a JSON array in which each element wraps an emoji pair under
 * variant_list_emoji_item. The left string becomes the symbol and the right string becomes the
 * text, in array order.
 */
package app.wordpress.json

import de.renmezo.galileo.service.models.wordpress.Emoji
import de.renmezo.galileo.service.models.wordpress.VariantEmojiList
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.threeten.bp.format.DateTimeParseException

internal class VariantEmojiListAdapter : JsonDeserializer<VariantEmojiList> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): VariantEmojiList? =
        try {
            if (json.isJsonArray) {
                // Each element is expected to be an object holding that wrapper object with both a
                // left and a right string, because the chain reads them without checks.
                json.asJsonArray
                        .map { it.asJsonObject.get(VARIANT_LIST_EMOJI_ITEM_FIELD_KEY).asJsonObject }
                        .map { emojiJson ->
                            Pair(
                                    emojiJson.get(EMOJI_LEFT_FIELD_KEY).asString,
                                    emojiJson.get(EMOJI_RIGHT_FIELD_KEY).asString
                            )
                        }
                        .map {
                            // The pair order carries the mapping: first is the left field and
                            // becomes symbol, second is the right field and becomes text.
                            Emoji(
                                    symbol = it.first,
                                    text = it.second
                            )
                        }
                        .let(::VariantEmojiList)
            } else {
                // A non-array value, such as an object or a string, gives an empty list rather
                // than null.
                emptyList<Emoji>()
                        .let(::VariantEmojiList)
            }
        } catch (e: DateTimeParseException) {
            null
        }

    companion object {
        private const val VARIANT_LIST_EMOJI_ITEM_FIELD_KEY = "variant_list_emoji_item"
        private const val EMOJI_LEFT_FIELD_KEY = "variant_list_emoji_item_left"
        private const val EMOJI_RIGHT_FIELD_KEY = "variant_list_emoji_item_right"
    }
}
