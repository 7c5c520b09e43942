/*
 * Wires the API interfaces and repositories for topics, challenges, search and notifications into
 * Koin. Each API is a Retrofit-generated implementation created from the container's Retrofit.
 * Each repository receives its API plus helpers such as FeedResponseMapper, ServerTimeApi, the
 * search Client and Gson, which must be defined in other loaded modules.
 */
package app.di4

import app.wordpress.api.ChallengeApi
import app.wordpress.api.NotificationsApi
import app.wordpress.api.TopicApi
import com.algolia.search.saas.Client
import com.google.gson.Gson
import app.mapper.FeedResponseMapper
import network.api.ServerTimeApi
import org.koin.core.module.Module
import org.koin.dsl.module
import app.repository.ChallengeRepository
import app.repository.NotificationsRepository
import app.repository.SearchRepository
import app.repository.TopicRepository
import retrofit2.Retrofit

object ServiceModule {
    // The flag is not used; the module is always created lazily.
    fun createModule(createdAtStart: Boolean): Module = module(createdAtStart = false) {
        // This is declared before TopicApi. That works because Koin resolves dependencies when the
        // singleton is first requested, not in declaration order.
        single {
            TopicRepository(
                service = get<TopicApi>(),
                feedResponseMapper = get<FeedResponseMapper>(),
            )
        }

        single<TopicApi> {
            get<Retrofit>().create(TopicApi::class.java)
        }

        // The ServerTimeApi instance is passed under the name serverDateRepository.
        single {
            ChallengeRepository(
                challengeService = get<ChallengeApi>(),
                serverDateRepository = get<ServerTimeApi>(),
            )
        }

        single<ChallengeApi> {
            get<Retrofit>().create(ChallengeApi::class.java)
        }

        single {
            SearchRepository(
                searchClient = get<Client>(),
                gson = get<Gson>(),
            )
        }

        single<NotificationsApi> {
            get<Retrofit>().create(NotificationsApi::class.java)
        }

        single {
            NotificationsRepository(
                service = get<NotificationsApi>(),
            )
        }
    }
}
