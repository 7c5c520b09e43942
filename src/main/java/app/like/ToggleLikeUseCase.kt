package app.like

import app.async3.Result2
import network.api.OfflineApi

/**
 * Calls OfflineApi.requestDownload for the id and passes its Result2 straight through.
 */
class ToggleLikeUseCase(private val likeRepository: OfflineApi) {

    suspend fun execute(id: Long): Result2<Unit> {
        return likeRepository.requestDownload(id)
    }
}
