/*
 * Tracks which topics this device has liked. The liked IDs are kept as a comma-separated string in
 * shared preferences and mirrored by an in-memory list. Likes are toggled through the service, and
 * the list and preferences are updated only after the server call completes.
 */
package de.renmezo.galileo.service.repository

import de.renmezo.galileo.core.app
import de.renmezo.galileo.service.LikingService
import de.renmezo.galileo.service.models.wordpress.LikeResponse
import de.renmezo.galileo.util.bindSharedPreference
import io.reactivex.Completable
import io.reactivex.Single

class LikingRepository(val service: LikingService) {
    private var likedTopicIdsString: String by bindSharedPreference(app(), LIKED_TOPIC_IDS, "")

    /**
     * Read once at construction. Blank pieces are dropped and non-numeric ones become 0.
     */
    private val likeArray = likedTopicIdsString.split(",").filter { it.isNotBlank() }
            .map {
                try {
                    Integer.parseInt(it.trim())
                } catch (e: NumberFormatException) {
                    // ID is not actual integer
                    0
                }
            } as ArrayList<Int>

    /**
     * Calls the LikingService to get the count of likes for the provided ID.
     * @param topicId The ID of the topic
     */
    fun getTopicLikes(topicId: Int): Single<LikeResponse> {
        return service.getTopicLikes(topicId)
    }

    /**
     * A null ID is looked up as 0.
     */
    fun isLikedByMe(topicId: Int?) =
            likeArray.contains(topicId ?: 0)

    /**
     * Whether to like or unlike is decided when this is called, not on subscription. A failed call
     * leaves the list and preferences unchanged. Example: with "3,7" stored, toggling 7 unlikes it
     * and saves "3".
     */
    fun toggleLike(topicId: Int):Completable =
        if (likeArray.contains(topicId)) {
            decrementTopicLikes(topicId)
                .doOnComplete {
                    likeArray.remove(topicId)
                    saveToPrefs()
                }
        } else {
            incrementTopicLikes(topicId)
                .doOnComplete {
                    likeArray.add(topicId)
                    saveToPrefs()
                }
        }

    private fun saveToPrefs() {
        likedTopicIdsString = likeArray.joinToString(",")
    }

    private fun incrementTopicLikes(topicId: Int): Completable =
            service.incrementTopicLikes(topicId)

    private fun decrementTopicLikes(topicId: Int): Completable =
        service.decrementTopicLikes(topicId)

    companion object {
        const val LIKED_TOPIC_IDS = "LIKED_TOPIC_IDS"
    }
}
