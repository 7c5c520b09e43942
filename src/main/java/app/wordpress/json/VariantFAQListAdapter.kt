/*
 * Builds a VariantFAQList from a JSON array of FAQ items, each giving an emoji, a question and an
 * answer string that become one FAQ's symbol, question and answer. Unlike the emoji and social
 * link adapters, it filters out malformed items before mapping instead of reading every element
 * unchecked. The resulting list therefore keeps only the matching items, in their original order.
 */
package app.wordpress.json

import de.renmezo.galileo.service.models.wordpress.FAQ
import de.renmezo.galileo.service.models.wordpress.VariantFAQList
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import org.threeten.bp.format.DateTimeParseException

internal class VariantFAQListAdapter : JsonDeserializer<VariantFAQList> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): VariantFAQList? =
        try {
            // A null or non-array value gives an empty list, not null.
            if (json != null && json.isJsonArray) {
                // filterIsInstance drops primitives and nested arrays; for example [{all three
                // keys}, "x", {question only}] yields a single FAQ.
                json.asJsonArray
                        .filterIsInstance<JsonObject>()
                        .filter { faqItem ->
                            // only items carrying all three fields are taken
                            faqItem.has(VARIANT_FAQ_EMOJI_FIELD_KEY) &&
                                    faqItem.has(VARIANT_FAQ_QUESTION_FIELD_KEY) &&
                                    faqItem.has(VARIANT_FAQ_ANSWER_FIELD_KEY)
                        }
                        .map { faqItem ->
                            Triple(
                                    faqItem.get(VARIANT_FAQ_EMOJI_FIELD_KEY).asString,
                                    faqItem.get(VARIANT_FAQ_QUESTION_FIELD_KEY).asString,
                                    faqItem.get(VARIANT_FAQ_ANSWER_FIELD_KEY).asString
                            )
                        }
                        .map { faqDataTriple ->
                            FAQ(
                                    symbol = faqDataTriple.first,
                                    question = faqDataTriple.second,
                                    answer = faqDataTriple.third
                            )
                        }
                        .let(::VariantFAQList)
            } else {
                emptyList<FAQ>()
                        .let(::VariantFAQList)
            }
        } catch (e: DateTimeParseException) {
            null
        }

    companion object {
        private const val VARIANT_FAQ_EMOJI_FIELD_KEY = "variant_faq_emoji"
        private const val VARIANT_FAQ_QUESTION_FIELD_KEY = "variant_faq_question"
        private const val VARIANT_FAQ_ANSWER_FIELD_KEY = "variant_faq_answer"
    }
}
