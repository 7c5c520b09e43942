/*
 * Turns a JSON array of objects into a SocialMediaEmbedLinkList, taking each object's
 * variant_social_media_embed_link string as one link, in array order.
 */
package app.wordpress.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.renmezo.galileo.service.models.wordpress.SocialMediaEmbedLinkList
import de.renmezo.galileo.service.models.wordpress.SocialMediaEmbedLink as VariantSocialMediaEmbedLink
import java.lang.reflect.Type

internal class SocialMediaEmbedLinkListAdapter : JsonDeserializer<SocialMediaEmbedLinkList> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): SocialMediaEmbedLinkList? =
        try {
            // An element that isn't an object, or that lacks a string under the key, throws inside
            // the mapping; the catch then turns this into null for the whole list rather than a
            // shorter list.
            if (json.isJsonArray) {
                json.asJsonArray
                        .map { it.asJsonObject.get(SOCIAL_MEDIA_EMBED_LINK_FIELD_KEY).asString }
                        .map { VariantSocialMediaEmbedLink(it) }
                        .let(::SocialMediaEmbedLinkList)
            } else {
                // Input that isn't an array gives an empty list, not null.
                emptyList<VariantSocialMediaEmbedLink>()
                        .let(::SocialMediaEmbedLinkList)
            }
        } catch (e: Exception) {
            null
        }

    companion object {
        private const val SOCIAL_MEDIA_EMBED_LINK_FIELD_KEY = "variant_social_media_embed_link"
    }
}
