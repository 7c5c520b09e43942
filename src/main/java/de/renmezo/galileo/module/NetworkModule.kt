/*
 * Declares a Koin module with singletons for Gson, an OkHttp Dispatcher, an OkHttpClient and a
 * Retrofit instance. Gson gets custom type adapters for date types and the wordpress variant
 * models, lenient parsing and underscore field names. Retrofit is built from the OkHttpClient and
 * Gson that the container resolves. It uses Gson for bodies and RxJava2 for call types. The client
 * logs full traffic through Timber and answers authentication challenges with a basic
 * Authorization header.
 */
package de.renmezo.galileo.module

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import de.renmezo.galileo.service.converters.GsonLocalDateTimeConverter
import de.renmezo.galileo.service.converters.LocalDateConverter
import de.renmezo.galileo.service.converters.SocialMediaEmbedListConverter
import de.renmezo.galileo.service.converters.VariantEmojiListConverter
import de.renmezo.galileo.service.converters.VariantImgConverter
import de.renmezo.galileo.service.converters.VariantImgGalleryListConverter
import de.renmezo.galileo.service.converters.VariantLinkConverter
import de.renmezo.galileo.service.converters.VariantListConverter
import de.renmezo.galileo.service.models.wordpress.SocialMediaEmbedLink
import de.renmezo.galileo.service.models.wordpress.VariantEmojiList
import de.renmezo.galileo.service.models.wordpress.VariantImage
import de.renmezo.galileo.service.models.wordpress.VariantImgGalleryList
import de.renmezo.galileo.service.models.wordpress.VariantList
import de.renmezo.galileo.service.models.wordpress.VariantListLink

import java.util.concurrent.TimeUnit

import okhttp3.Credentials
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.module.Module
import org.koin.dsl.module
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

object NetworkModule {

    const val BASE_URL = "https://app.news-portal.example"
    /**
     * Concatenated into the Retrofit base URL; Retrofit rejects a base URL that does not end in a
     * slash, so this trailing slash is required.
     */
    const val BASE_PATH = "/wp-json/"

    fun get(): Module = module {
        single {
            // Adapters take over only for the exact registered types. The naming policy maps a
            // field such as publishedAt to the JSON key published_at. Lenient mode also accepts
            // JSON that strict parsing would reject.
            GsonBuilder()
                .registerTypeAdapter(LocalDateTime::class.java, GsonLocalDateTimeConverter())
                .registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
                .registerTypeAdapter(VariantImage::class.java, VariantImgConverter())
                .registerTypeAdapter(VariantImgGalleryList::class.java, VariantImgGalleryListConverter())
                .registerTypeAdapter(VariantList::class.java, VariantListConverter())
                .registerTypeAdapter(VariantEmojiList::class.java, VariantEmojiListConverter())
                .registerTypeAdapter(SocialMediaEmbedLink::class.java, SocialMediaEmbedListConverter())
                .registerTypeAdapter(VariantListLink::class.java, VariantLinkConverter())
                .setLenient()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
        }

        single { Dispatcher() }
        single { createOkHttpClient() }
        // Koin resolves each get() by the parameter type, here OkHttpClient first and Gson second.
        single { getRetrofit(get(), get()) }
    }

    private fun createOkHttpClient(): OkHttpClient {
        // Each log line goes to Timber at verbose level.
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Timber.v(message) })
        // BODY logs headers and complete bodies. As a network interceptor it sees each request
        // that goes over the wire, including the retried request carrying the Authorization
        // header.
        logging.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClient.Builder()
            .addNetworkInterceptor(logging)
            .readTimeout(60, TimeUnit.SECONDS)
            .authenticator { _, response ->
                val credential = Credentials.basic("", "")
                // OkHttp calls the authenticator after a challenge response such as 401. It
                // retries the copied failed request with this header added.
                response.request.newBuilder().header("Authorization", credential).build()
            }
            .build()

    }

    private fun getRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("$BASE_URL$BASE_PATH")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build()
    }
}
