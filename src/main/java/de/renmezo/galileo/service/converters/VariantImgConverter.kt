/*
 * Turns a content box image object into a VariantImage when it is marked for display, and returns
 * null otherwise. The nested parse uses a Gson instance taken from Koin instead of the
 * deserialization context.
 */
package de.renmezo.galileo.service.converters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.VariantImage

import java.lang.reflect.Type

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.threeten.bp.format.DateTimeParseException

class VariantImgConverter : JsonDeserializer<VariantImage>, KoinComponent {

  /**
   * The inject delegate resolves this lazily on first access, so Koin must provide a Gson before
   * the first image is parsed.
   */
  private val gson: Gson by inject()

  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): VariantImage? {
    try {
      // JSON null and primitives such as strings or booleans cannot hold an image object, so they
      // give null.
      if (!json.isJsonNull && !json.isJsonPrimitive) {
        val contentBoxImage = gson.fromJson(json, ContentBoxImage::class.java)
        // An image whose shouldBeDisplayed is false is dropped, leaving the field null.
        if (contentBoxImage.shouldBeDisplayed) {
          return VariantImage(contentBoxImage)
        }
      }
    } catch (ignored: DateTimeParseException) {

    }
    return null
  }
}
