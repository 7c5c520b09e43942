/*
 * Tracks which topics the user has liked and toggles a topic between liked and not liked. The list
 * is read from an in-memory cache first, then from a comma-separated string in the key-value
 * store. requestDownload holds toggleMutex, reads the current list through fetchLikedTopics and
 * calls likeTopic or dislikeTopic. Those two call the remote API first and write the changed list
 * to both the store and the cache only if that call returns without throwing. isAvailable checks
 * whether a topic is in the same list.
 */
package app.repository2

import app.async3.Result2
import app.async3.SingleFlight
import dispatchers.AppDispatchers
import memcache.LikedTopicsCache
import prefs.KeyValueStore
import app.remote.api.TopicLikeApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import network.api.OfflineApi
import timber.log.Timber

class LikeRepositoryImpl constructor(
    private val appDispatchers: AppDispatchers,
    private val likeService: TopicLikeApi,
    private val defaultSharedPreferences: KeyValueStore,
    private val likedTopicsInMemoryCache: LikedTopicsCache,
    private val controlledRunner: SingleFlight<List<Long>>,
) : OfflineApi {

    companion object {

        const val LIKED_TOPIC_IDS_SP_KEY = "LIKED_TOPIC_IDS"
    }

    /**
     * Only toggles take this lock, so reads through isAvailable are never blocked by it.
     */
    private val toggleMutex = Mutex()

    override suspend fun isAvailable(topicId: Long): Boolean {
        return fetchLikedTopics().contains(topicId)
    }

    /*
     * Toggle like state of a given topic.
     * if not liked then like otherwise dislike
     */
    override suspend fun requestDownload(topicId: Long): Result2<Unit> {
        Timber.tag("LikeRepository").i("toggleTopicLiked topicId=" + topicId)
        // The read and the save happen under one lock, so two toggles of the same topic cannot
        // both see the same old list and overwrite each other's saved result.
        return toggleMutex.withLock {
            val likedTopicIds = fetchLikedTopics()
            if (!likedTopicIds.contains(topicId)) {
                likeTopic(topicId, likedTopicIds)
            } else {
                dislikeTopic(topicId, likedTopicIds)
            }
        }
    }

    private suspend fun fetchLikedTopics(): List<Long> = withContext(appDispatchers.io()) {
        controlledRunner.awaitOrStart {
            val mutableList = likedTopicsInMemoryCache.getValue()
            if (mutableList != null) {
                return@awaitOrStart mutableList
            }
            // If reading the store throws, an empty list is returned and nothing is cached, so the
            // next call reads the store again.
            val str: String = try {
                Timber.tag("LikeRepository").i("getLikedTopics from SP")
                defaultSharedPreferences.getString(LIKED_TOPIC_IDS_SP_KEY, "") ?: ""
            } catch (e: Exception) {
                Timber.tag("LikeRepository").e(e)
                return@awaitOrStart emptyList()
            }
            try {
                val arrayList: MutableList<Long> = ArrayList()
                // For the stored value "12, 7,,x", the split gives "12", " 7", "" and "x". The
                // empty piece is filtered out, and "x" fails toLong, is logged and skipped, which
                // leaves [12, 7]. An empty stored string gives an empty list.
                for (str2 in str.split(
                    ",").filterNot { it.isEmpty() }
                ) {
                    try {
                        arrayList.add(str2.trim().toLong())
                    } catch (e3: NumberFormatException) {
                        Timber.tag("LikeRepository").e(e3)
                    }
                }
                // An empty parsed list is cached as well, so later calls do not read the store
                // again.
                likedTopicsInMemoryCache.put(arrayList)
                arrayList
            } catch (e2: Exception) {
                Timber.tag("LikeRepository").e(e2)
                emptyList()
            }
        }
    }

    private suspend fun saveLikedTopics(likedTopicIdList: List<Long>) = withContext(appDispatchers.io()) {
        try {
            Timber.tag("LikeRepository").i("saveLikedTopics")
            // The ids are written as, for example, "12,7", the format fetchLikedTopics parses. The
            // cache is updated only if this write does not throw, and any error is logged and
            // swallowed, so the caller still reports Success.
            defaultSharedPreferences.putString(LIKED_TOPIC_IDS_SP_KEY, likedTopicIdList.joinToString(","))
            likedTopicsInMemoryCache.put(likedTopicIdList)
        } catch (e: Exception) {
            Timber.tag("LikeRepository").e(e)
        }
    }

    private suspend fun likeTopic(topicId: Long, likedTopicIds: List<Long>): Result2<Unit> {
        return try {
            Timber.tag("LikeRepository").i("likeTopic topicId=" + topicId)
            // If this remote call throws, nothing is saved and the exception is returned in a
            // Failure.
            likeService.likeTopic(topicId)
            // The change is made on a copy, so the list passed in is left unchanged.
            val mutableList = likedTopicIds.toMutableList()
            mutableList.add(topicId)
            saveLikedTopics(mutableList)
            Result2.Success(Unit)
        } catch (e: Exception) {
            Result2.Failure(cause = e)
        }
    }

    private suspend fun dislikeTopic(topicId: Long, likedTopicIds: List<Long>): Result2<Unit> {
        return try {
            Timber.tag("LikeRepository").i("dislikeTopic topicId=" + topicId)
            likeService.updateTopicLike(topicId)
            val mutableList = likedTopicIds.toMutableList()
            // This removes only the first matching id.
            mutableList.remove(topicId)
            saveLikedTopics(mutableList)
            Result2.Success(Unit)
        } catch (e: Exception) {
            Result2.Failure(cause = e)
        }
    }
}
