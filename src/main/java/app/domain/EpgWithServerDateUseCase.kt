/*
 * Stamps each EPG program from observeCategories with the server time, which is fetched once,
 * eagerly, when getEpgWithServerDate runs.
 */
package app.domain

import app.async3.Result2
import app.challenge.EpgProgram
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.zip
import network.api.CategoriesApi

class EpgWithServerDateUseCase(
    private val epgRepository: CategoriesApi,
    private val getServerDateUseCase: ServerDateUseCase
) {

     suspend fun getEpgWithServerDate(): Flow<Result2<List<EpgProgram>>> {
        val epg = epgRepository.observeCategories()
        val serverDate = getServerDateUseCase.getServerDate()

        // zip pairs values one to one and ends with the shorter flow, so only the first result
        // from observeCategories is emitted.
        return epg.zip(flowOf(serverDate)) { epgPrograms, timeServer ->
            when (epgPrograms) {
                is Result2.Success -> {
                    // map runs only for its side effect: it changes the programs in place, and the
                    // original list is rewrapped.
                    epgPrograms.value.map { epgProgram ->
                        epgProgram.serverDate = timeServer
                    }
                    Result2.Success(epgPrograms.value)
                }

                is Result2.Failure -> {
                    epgPrograms
                }
            }

        }
    }
}
