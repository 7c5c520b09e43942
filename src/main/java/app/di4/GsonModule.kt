/*
 * Builds the Koin module that supplies the app's shared Gson instance and a PlayReadyConfig. The
 * Gson is configured once with custom adapters for the date types and the wordpress model types,
 * writes nulls explicitly and maps field names to snake_case JSON keys. Other modules, such as the
 * one that builds SearchRepository, get it with get<Gson>().
 */
package app.di4

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.renmezo.galileo.service.models.wordpress.ExternalScriptType
import de.renmezo.galileo.service.models.wordpress.Images
import de.renmezo.galileo.service.models.wordpress.SearchResultVideos
import de.renmezo.galileo.service.models.wordpress.SocialMediaEmbedLinkList
import de.renmezo.galileo.service.models.wordpress.Taxonomies
import de.renmezo.galileo.service.models.wordpress.VariantEmojiList
import de.renmezo.galileo.service.models.wordpress.VariantFAQList
import de.renmezo.galileo.service.models.wordpress.VariantImage
import de.renmezo.galileo.service.models.wordpress.VariantImgGalleryList
import de.renmezo.galileo.service.models.wordpress.VariantList
import de.renmezo.galileo.service.models.wordpress.VariantListLink
import ads.session.PlayReadyConfig
import app.wordpress.json.ExternalScriptTypeAdapter
import app.wordpress.json.ImagesAdapter
import app.wordpress.json.LocalDateAdapter
import app.wordpress.json.SearchResultVideosAdapter
import app.wordpress.json.SocialMediaEmbedLinkListAdapter
import app.wordpress.json.TaxonomiesAdapter
import app.wordpress.json.VariantEmojiListAdapter
import app.wordpress.json.VariantFAQListAdapter
import de.renmezo.galileo.service.converters.VariantImgConverter as VariantImageAdapter
import de.renmezo.galileo.service.converters.VariantImgGalleryListConverter as VariantImgGalleryListAdapter
import de.renmezo.galileo.service.converters.VariantListConverter as VariantListAdapter
import de.renmezo.galileo.service.converters.VariantLinkConverter as VariantListLinkAdapter
import app.wordpress.json.ZonedDateTimeAdapter
import org.koin.core.module.Module
import org.koin.dsl.module
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

object GsonModule {
    /**
     * Each call returns a new Module. With createdAtStart = false, its singletons are not built
     * when Koin starts, only on the first request for them.
     */
    fun createModule(): Module = module(createdAtStart = false) {
        // Bound as single, so every get<Gson>() in the container receives the same configured
        // instance.
        single<Gson> {
            // registerTypeAdapter matches only the exact class given, not its subclasses.
            // serializeNulls writes a null property as "key": null instead of dropping it. The
            // naming policy affects only fields Gson maps by reflection: a field named publishedAt
            // is read and written as published_at unless it has its own @SerializedName.
            GsonBuilder()
                .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter())
                .registerTypeAdapter(ExternalScriptType::class.java, ExternalScriptTypeAdapter())
                .registerTypeAdapter(LocalDate::class.java, LocalDateAdapter())
                .registerTypeAdapter(VariantImage::class.java, VariantImageAdapter())
                .registerTypeAdapter(VariantImgGalleryList::class.java, VariantImgGalleryListAdapter())
                .registerTypeAdapter(VariantList::class.java, VariantListAdapter())
                .registerTypeAdapter(VariantEmojiList::class.java, VariantEmojiListAdapter())
                .registerTypeAdapter(VariantFAQList::class.java, VariantFAQListAdapter())
                .registerTypeAdapter(SocialMediaEmbedLinkList::class.java, SocialMediaEmbedLinkListAdapter())
                .registerTypeAdapter(VariantListLink::class.java, VariantListLinkAdapter())
                .registerTypeAdapter(SearchResultVideos::class.java, SearchResultVideosAdapter())
                .registerTypeAdapter(Taxonomies::class.java, TaxonomiesAdapter())
                .registerTypeAdapter(Images::class.java, ImagesAdapter())
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
        }

        // PlayReadyConfig is built with its no-argument constructor and shared the same way as the
        // Gson.
        single { PlayReadyConfig() }
    }
}
