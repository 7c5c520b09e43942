/*
 * Turns a JSON array of gallery entries into a VariantImgGalleryList. Each element is parsed as a
 * ContentBoxImage by a Gson instance taken from the Koin root scope, and entries whose
 * shouldBeDisplayed is false are dropped. Input that is not an array gives an empty list.
 */
package de.renmezo.galileo.service.converters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.VariantImgGalleryList

import java.lang.reflect.Type

import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope
import org.threeten.bp.format.DateTimeParseException

import timber.log.Timber

class VariantImgGalleryListConverter: JsonDeserializer<VariantImgGalleryList>, KoinComponent {

    private val rootScope: Scope = getKoin().scopeRegistry.rootScope
    /**
     * Resolved lazily from the root scope on first use, so a Gson must be registered there before
     * the first deserialize call.
     */
    private val gson: Gson by rootScope.inject()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): VariantImgGalleryList? {
        return try {
            json.let {
                if (it.isJsonArray) {
                    val jsonArray = it.asJsonArray
                    // Filtering runs after mapping, so hidden entries are still parsed and logged;
                    // an array of three with one hidden yields two.
                    VariantImgGalleryList(jsonArray.map {
                        Timber.d("it: $it")
                        val contentBoxImage = gson.fromJson(it, ContentBoxImage::class.java)
                        Timber.d("fromJson: ${contentBoxImage.title}")
                        contentBoxImage
                    }.filter { it.shouldBeDisplayed })
                } else {
                    VariantImgGalleryList(emptyList())
                }
            }
        } catch (e: DateTimeParseException) {
            null
        }
    }

}
