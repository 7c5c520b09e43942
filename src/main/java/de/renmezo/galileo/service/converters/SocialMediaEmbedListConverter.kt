/*
 * Reads a social media embed link from a JSON array. Only the first element's
 * variant_social_media_embed_link string is used, and any other shape gives null.
 */
package de.renmezo.galileo.service.converters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import de.renmezo.galileo.service.models.wordpress.SocialMediaEmbedLink

import java.lang.reflect.Type

class SocialMediaEmbedListConverter : JsonDeserializer<SocialMediaEmbedLink> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): SocialMediaEmbedLink? {
    // Any exception, such as a first element that is not an object, is swallowed and produces
    // null.
    try {
      if (json.isJsonArray) {
        val socialMediaEmbedLinkList = json.asJsonArray
        return socialMediaEmbedLinkList.firstOrNull()?.asJsonObject?.get("variant_social_media_embed_link")?.asString?.let { SocialMediaEmbedLink(it) }
      }
    } catch (ignored: Exception) {
    }
    return null
  }
}
