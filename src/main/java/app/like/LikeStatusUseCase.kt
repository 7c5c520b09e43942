package app.like

import network.api.OfflineApi

/**
 * Treats an item as liked when OfflineApi.isAvailable reports its id.
 */
class LikeStatusUseCase(private val likeRepository: OfflineApi) {

    suspend fun isLiked(id: Long): Boolean {
        return likeRepository.isAvailable(id)
    }
}
