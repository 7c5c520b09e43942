/*
 * Builds a Koin module that registers singletons: each Retrofit-created service interface, the
 * repository wrapping it, and a search Client with its repository. Koin resolves definitions
 * lazily on first request, so their order inside the block does not matter. Retrofit and Gson are
 * taken from the container.
 */
package de.renmezo.galileo.module

import com.algolia.search.saas.Client
import com.google.gson.Gson
import de.renmezo.galileo.service.CategoryService
import de.renmezo.galileo.service.LegalService
import de.renmezo.galileo.service.LikingService
import de.renmezo.galileo.service.TopicService
import de.renmezo.galileo.service.repository.CategoryRepository
import de.renmezo.galileo.service.repository.LegalRepository
import de.renmezo.galileo.service.repository.LikingRepository
import de.renmezo.galileo.service.repository.SearchRepository
import de.renmezo.galileo.service.repository.TopicRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

object RepositoryModule {
    fun get(useDummies: Boolean): Module {

        return module {
            single { TopicRepository(get<TopicService>()) }
            // Retrofit.create builds the TopicService implementation once, and single keeps that
            // one instance for every TopicRepository lookup.
            single { get<Retrofit>().create(TopicService::class.java) }
            single { CategoryRepository(get<CategoryService>()) }
            single { get<Retrofit>().create(CategoryService::class.java) }
            single { LikingRepository(get<LikingService>()) }
            single { get<Retrofit>().create(LikingService::class.java) }
            single { LegalRepository(get<LegalService>(), get<Gson>()) }
            single { get<Retrofit>().create(LegalService::class.java) }
            // A single Client instance is created here and handed to SearchRepository through
            // get<Client>().
            single { Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY") }
            single { SearchRepository(get<Client>(), get<Gson>()) }

        }
    }

}
