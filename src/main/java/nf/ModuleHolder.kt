/*
 * Builds the data layer's Koin module, which Java sees under the file class name ModuleHolder.
 * Retrofit is one shared single, and the API interfaces in the second group are created from it
 * with Retrofit.create. Repositories, caches and the analytics sender are singles whose
 * constructor arguments Koin fills by type with get(), while mappers are factories. Koin builds
 * each definition lazily, when something first asks for its type, so a definition may use a type
 * that is declared below it.
 */
@file:JvmName("ModuleHolder")

package nf

import api.IfaRequestApi
import app.analytics.AnalyticsEventSender
import app.comments.di.AuthDefinition
import app.comments.di.CommentApiDefinition
import app.comments.di.CommentCacheDefinition
import app.comments.di.CommentDefinition
import app.comments.di.CommentFeedDefinition
import app.comments.di.CommentProviderDefinition
import app.comments.di.CommentRepositoryDefinition
import app.comments.di.CommentStoreDefinition
import app.comments.di.ConfigDefinition
import app.comments.di.ReplyCacheDefinition
import app.comments.di.ReplyRepositoryDefinition
import app.comments.di.RetrofitDefinition
import app.comments.di.ServiceBinderDefinition
import app.comments.di.SessionStoreDefinition
import app.comments.di.SettingsMapperDefinition
import app.comments.di.UserStoreDefinition
import app.event2.EventDetailsResponseMapper
import app.host.GalileoHostProvider
import app.event2.EventResponseMapper
import app.event2.EventsResponseMapper
import app.event2.ServerTimeResponseMapper
import app.mapper.ChallengeLeaderBoardResponseMapper
import app.mapper.ChallengeScoreResponseMapper
import app.mapper.EventScoreResponseMapper
import app.mapper.LegalPageResponseMapper
import app.mapper.MonterosaLoginRequestMapper
import app.mapper.MonterosaLoginResponseMapper
import app.mapper.MonterosaUserProjectDeserializer
import app.mapper.MonterosaUserProjectSerializer
import app.mapper.UserMapper
import app.remote.api.GamificationApi
import app.remote.api.EpgApi as EpgService
import app.remote.api.LegalPagesApi
import app.remote.api.TimeApi
import app.remote.api.TopicLikeApi
import app.repository2.ArchiveRepository
import app.repository2.ChallengeScoreRepository
import app.repository2.EventDetailsRepository
import app.repository2.EventsRepository
import app.repository2.ServerDateRepositoryImpl
import app.repository2.SupportedVersionsRepository
import comments.mapper.CommentListMapper
import comments.mapper.CreatePostMapper
import comments.mapper.SingleCommentMapper
import comments.mapper.ThreadDetailsMapper
import contracts.AnalyticsSenderRepository
import controller.ControllerIdRepository
import memcache.EpgListCache
import memcache.EventsCache
import memcache.LegalPagesCache
import memcache.UserCache
import network.api.ArticleApi
import network.api.ConfigApi
import network.api.ContentApi
import network.api.EpgApi
import network.api.FeedApi
import network.api.LoginApi
import network.api.PlaybackApi
import network.api.ProfileApi
import network.api.ServerTimeApi
import network.api.SessionStorage
import network.api.ShowApi
import network.api.StreamApi
import network.api.TokenApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin definitions of the data layer: Retrofit, the remote APIs and the repositories with their
 * mappers and caches.
 */
val module = module {
    // The type in angle brackets is the key that get() calls match, so every create() below
    // receives this one Retrofit instance.
    single<Retrofit>(definition = RetrofitDefinition)
    single<StreamApi>(definition = CommentApiDefinition)
    single<FeedApi>(definition = CommentFeedDefinition)
    single<LoginApi>(definition = CommentProviderDefinition)
    single<PlaybackApi>(definition = CommentRepositoryDefinition)
    single<EpgApi>(definition = ReplyRepositoryDefinition)
    single<ShowApi>(definition = ServiceBinderDefinition)
    single<EpgListCache>(definition = AuthDefinition)
    single<LegalPagesCache>(definition = SessionStoreDefinition)
    single<UserCache>(definition = UserStoreDefinition)
    // A factory runs its definition again on every get(), so no two users ever share one of these
    // mapper instances.
    factory<SingleCommentMapper>(definition = CommentCacheDefinition)
    factory<CreatePostMapper>(definition = CommentDefinition)
    factory<CommentListMapper>(definition = CommentStoreDefinition)
    factory<UserMapper>(definition = ConfigDefinition)
    factory<ThreadDetailsMapper>(definition = ReplyCacheDefinition)
    factory<LegalPageResponseMapper>(definition = SettingsMapperDefinition)

    // Retrofit.create builds an implementation of the interface from its annotations; as a single,
    // it is built once, on the first request.
    single { get<Retrofit>().create(TimeApi::class.java) }
    single { get<Retrofit>().create(EpgService::class.java) }
    single { get<Retrofit>().create(GamificationApi::class.java) }
    single { get<Retrofit>().create(TopicLikeApi::class.java) }
    single { get<Retrofit>().create(LegalPagesApi::class.java) }
    single { get<Retrofit>().create(IfaRequestApi::class.java) }

    // Each repository is registered under an interface type, so callers must ask for that
    // interface; a get() for the repository class itself finds no binding here.
    single<ConfigApi> { SupportedVersionsRepository(get(), get(), get()) }
    single<TokenApi> { EventsRepository(get(), get(), get()) }
    single<ProfileApi> { EventDetailsRepository(get(), get()) }
    single<ServerTimeApi> { ServerDateRepositoryImpl(get(), get()) }
    single<ArticleApi> { ChallengeScoreRepository(get(), get()) }
    single<ContentApi> { ArchiveRepository(get(), get(), get()) }
    // androidContext() works only when Koin was started with an Android context, so this binding
    // cannot be resolved in a plain Koin start.
    single<SessionStorage> { ControllerIdRepository(androidContext()) }
    // As a single, this gives all users of EventsCache in this container one shared cache.
    single { EventsCache(get(), get()) }
    // Each new mapper runs get() again for its arguments, since a factory builds a fresh object
    // every time.
    factory { EventsResponseMapper(get(), get()) }
    factory { EventResponseMapper() }
    factory { EventDetailsResponseMapper(get(), get()) }
    factory { ServerTimeResponseMapper() }
    factory { ChallengeScoreResponseMapper() }
    factory { EventScoreResponseMapper() }
    factory { ChallengeLeaderBoardResponseMapper() }
    factory { MonterosaLoginRequestMapper() }
    factory { MonterosaLoginResponseMapper() }
    factory { MonterosaUserProjectDeserializer(get()) }
    factory { MonterosaUserProjectSerializer(get()) }
    single { GalileoHostProvider() }

    // Events are sent in the application scope, so they outlive the screen that logged them.
    single<AnalyticsSenderRepository> {
        // The second argument is looked up by the qualifier name APPLICATION_SCOPE, not by type
        // alone; without named(...), Koin would look for an unqualified binding of that type. The
        // other eight arguments are matched by type, in constructor order.
        AnalyticsEventSender(get(), get(named("APPLICATION_SCOPE")), get(), get(), get(), get(), get(), get(), get())
    }
}
