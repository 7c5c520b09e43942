/*
 * Registers the app's remote API proxies, response mappers, caches and repositories in one Koin
 * module. Each get() is resolved by type when the definition is first requested, so Retrofit, the
 * Android context and the other arguments must be registered by the time these definitions are
 * used. Singles are built once per Koin container and shared; factories build a new object on
 * every lookup.
 */
@file:JvmName("AppModuleHolder")

package app.comments.di

import app.remote.api.EventApi
import app.remote.api.SupportedVersionsApi
import app.remote.api.VideoApi
import app.async3.SingleFlight
import data.EpgRepositoryImpl
import app.repository2.LikeRepositoryImpl
import app.repository2.UserRepositoryImpl
import de.cellular.galileo.R
import de.renmezo.galileo.service.disqus.service.CommentService
import epg.EpgDataResponseMapper
import epg.EpgResponseMapper
import epg.EpgTvShowResponseMapper
import epg.EpgVideoResponseMapper
import app.event2.EventCommentsDetailsResponseMapper
import app.event2.EventConfigResponseMapper
import app.event2.EventDetailsFormatConfigResponseMapper
import app.event2.EventFormatResponseMapper
import app.mapper.ArchiveLaneListMapper
import app.mapper.ArchiveLaneResponseMapper
import app.mapper.FeedItemResponseMapper
import app.mapper.FeedResponseMapper
import app.mapper.PosterTeaserMapper
import app.mapper.SupportedVersionsMapper
import memcache.LikedTopicsCache
import memcache.SupportedVersionsCache
import network.DisqusClient
import network.api.CategoriesApi
import network.api.OfflineApi
import network.api.UserApi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin definitions for the remote APIs, mappers, caches and repositories.
 */
val module = module {
    // Retrofit.create builds a dynamic proxy, so the single stops a new proxy from being made on
    // every injection.
    single { get<Retrofit>().create(EventApi::class.java) }
    factory { EventConfigResponseMapper(get()) }
    factory { EpgDataResponseMapper(get(), get()) }
    single { get<Retrofit>().create(VideoApi::class.java) }
    factory { EpgTvShowResponseMapper() }
    factory { EpgVideoResponseMapper() }
    factory { EpgResponseMapper(get()) }
    single { SupportedVersionsCache(get(), get()) }
    factory { SupportedVersionsMapper(2336) }
    single { get<Retrofit>().create(SupportedVersionsApi::class.java) }
    // Comments are served through the Retrofit instance of the Disqus client
    single { get<DisqusClient>().retrofit.create(CommentService::class.java) }
    factory { PosterTeaserMapper() }
    factory { FeedResponseMapper(get()) }
    factory { FeedItemResponseMapper(get()) }
    factory { ArchiveLaneResponseMapper() }
    factory { ArchiveLaneListMapper(get()) }
    // As a factory, every UserApi injection gets a new UserRepositoryImpl whose ten dependencies
    // are resolved at that moment.
    factory<UserApi> { UserRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The repository is a single, so this one SingleFlight instance is shared by every caller of
    // OfflineApi.
    single<OfflineApi> { LikeRepositoryImpl(get(), get(), get(), get(), SingleFlight()) }
    single { LikedTopicsCache(get(), get()) }
    // The fallback title is read from the Android context each time the mapper is created, so it
    // follows the resources that are active at that point.
    factory { EventCommentsDetailsResponseMapper(androidContext().getString(R.string.comments_fallback_title)) }
    factory { EventDetailsFormatConfigResponseMapper() }
    single { DisqusClient(gson = get(), okHttpClient = get()) }
    factory { EventFormatResponseMapper() }
    // CategoriesApi is bound to EpgRepositoryImpl, and each lookup gets a new instance.
    factory<CategoriesApi> { EpgRepositoryImpl(get(), get(), get()) }
}
