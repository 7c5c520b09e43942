/*
 * Declares the Koin module of app-wide singletons: the two named interceptors and the debug flag
 * feed the OkHttpClient, SharedPreferences backs the KeyValueStore, and a Retrofit instance yields
 * the DraveRoApi. Definitions are looked up by type or by string qualifier. Each single is built
 * on its first request and then reused, so declaration order here does not matter. The JvmName
 * annotation sets the name of the generated Java class that holds appModule.
 */
@file:JvmName("AppModuleProvider")

package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.async.CountryFetcher
import app.async.CurrentCountryProvider
import buildinfo.DebugFlagProvider
import app.cache.InMemoryCacheInvalidator2 as DefaultInMemoryCacheInvalidator
import app.cache.InMemoryCacheInvalidator
import com.algolia.search.saas.Client
import app.config.AlgoliaClientProvider
import app.config.HttpCacheProvider
import app.config.HttpClientFactory
import config.LoggingInterceptorFactory
import consent.ConsentLibrarySdkWrapper
import app.country.CountryRepositoryImpl
import app.countrymapper.RegionMapper
import dispatchers.AppDispatchers
import dispatchers.DefaultAppDispatchers
import app.dravero.DraveRoApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import prefs.KeyValueStore
import prefs.SharedPrefsStore
import repository.CountryRepository
import retrofit2.Retrofit

/**
 * DI graph for app-level singletons: a single module with all app-level bindings.
 */
val appModule = module {
    // Both interceptors share the Interceptor type, so string qualifiers tell them apart; get must
    // use exactly the same strings, or resolution fails at runtime.
    single(named("QUALIFIER_HTTP_LOGGING_INTERCEPTOR")) {
        LoggingInterceptorFactory().create()
    }
    single(named("QUALIFIER_HTTP_INSPECTOR_INTERCEPTOR")) {
        val context: Context = androidContext()
        HttpCacheProvider(context).createCacheInterceptor()
    }
    single<OkHttpClient> {
        val loggingInterceptor: Interceptor = get(named("QUALIFIER_HTTP_LOGGING_INTERCEPTOR"))
        val cacheInterceptor: Interceptor = get(named("QUALIFIER_HTTP_INSPECTOR_INTERCEPTOR"))
        // Resolved from the QUALIFIER_DEBUG_BUILD single declared further down, which works
        // because Koin creates it only when the client is first built.
        val isDebug: Boolean = get(named("QUALIFIER_DEBUG_BUILD"))
        HttpClientFactory(loggingInterceptor, cacheInterceptor, isDebug).createHttpClient()
    }
    // Algolia client
    single<Client> {
        AlgoliaClientProvider().createClient()
    }
    single(named("QUALIFIER_DEBUG_BUILD")) { DebugFlagProvider().create() }
    // Bound under the interface type, so consumers must ask for InMemoryCacheInvalidator, while
    // the import alias supplies InMemoryCacheInvalidator2 as the implementation.
    single<InMemoryCacheInvalidator> { DefaultInMemoryCacheInvalidator() }
    single<AppDispatchers> { DefaultAppDispatchers() }
    // SharedPreferences default instance via androidContext
    single<SharedPreferences> {
        val context: Context = androidContext()
        PreferenceManager.getDefaultSharedPreferences(context)
    }
    // Unified KeyValueStore abstraction backed by SharedPreferences
    single<KeyValueStore> {
        val sp: SharedPreferences = get()
        SharedPrefsStore(sp)
    }
    // Wrapper for the consent library SDK
    single<ConsentLibrarySdkWrapper> {
        val context: Context = androidContext()
        ConsentLibrarySdkWrapper(context)
    }
    // Geo-check Retrofit API
    single<DraveRoApi> {
        // Retrofit is resolved by type when DraveRoApi is first requested; if no loaded module
        // defines Retrofit, that request throws.
        val retrofit: Retrofit = get()
        retrofit.create(DraveRoApi::class.java)
    }
    single<CountryRepository> {
        // Each get() is resolved by the type of the matching constructor parameter, so both types
        // need a binding in the graph.
        CountryRepositoryImpl(get(), get())
    }
    single {
        CountryFetcher(get())
    }
    single {
        CurrentCountryProvider(get())
    }
    single { RegionMapper() }
}
