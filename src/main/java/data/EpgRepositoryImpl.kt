package data

import app.async3.Result2
import app.challenge.EpgProgram
import app.remote.api.EpgApi
import epg.EpgResponseMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import memcache.EpgListCache
import network.api.CategoriesApi

/**
 * Repository of the TV programme: served from the in-memory cache while it holds a list,
 * otherwise loaded from the remote and cached.
 */
class EpgRepositoryImpl(
    private val epgService: EpgApi,
    private val epgListInMemoryCache: EpgListCache,
    private val epgResponseMapper: EpgResponseMapper,
) : CategoriesApi {

    override fun observeCategories(): Flow<Result2<List<EpgProgram>>> = flow {
        val cached = epgListInMemoryCache.getValue()
        if (cached != null) {
            emit(Result2.Success(cached))
            return@flow
        }
        emit(
            try {
                val programs = epgResponseMapper.map(epgService.getEpg())
                epgListInMemoryCache.put(programs)
                Result2.Success(programs)
            } catch (e: Exception) {
                Result2.Failure(cause = e)
            }
        )
    }
}
