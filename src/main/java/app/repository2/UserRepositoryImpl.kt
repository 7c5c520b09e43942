/*
 * Keeps the signed-in user in a key-value store, with an in-memory user cache in front of it.
 * Reads check the cache first. On a miss, they rebuild the user from two stored strings: the user
 * record and a JSON map of project ids to gamification user ids. Registration logs in remotely,
 * merges the returned id into that map and then invalidates in-memory caches. Logout removes both
 * stored strings and invalidates as well, and all store access runs on the io dispatcher.
 */
package app.repository2

import app.async3.Result2
import app.challenge.ChallengeIdentity
import app.challenge.User
import app.cache.InMemoryCacheInvalidator
import app.mapper.MonterosaLoginRequestMapper
import app.mapper.MonterosaLoginResponseMapper
import app.mapper.MonterosaUserProjectDeserializer
import app.mapper.MonterosaUserProjectSerializer
import app.mapper.UserMapper
import app.remote.api.GamificationApi
import memcache.UserCache
import network.api.UserApi
import prefs.KeyValueStore
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UserRepositoryImpl(
    private val appDispatchers: AppDispatchers,
    private val userInMemoryCache: UserCache,
    private val inMemoryCacheInvalidator: InMemoryCacheInvalidator,
    private val monterosaService: GamificationApi,
    private val defaultSharedPreferences: KeyValueStore,
    private val userResponseMapper: UserMapper,
    private val monterosaLoginRequestMapper: MonterosaLoginRequestMapper,
    private val monterosaLoginResponseMapper: MonterosaLoginResponseMapper,
    private val monterosaUserIdProjectIdResponseMapper: MonterosaUserProjectDeserializer,
    private val monterosaUserIdProjectIdRequestMapper: MonterosaUserProjectSerializer,
) : UserApi {

    override suspend fun setLanguage(language: String) {
        withContext(appDispatchers.io) {
            defaultSharedPreferences.putString(PREFS_KEY_USER, language)
        }
    }

    override suspend fun getUserInfo(): User? {
        val cachedUser = userInMemoryCache.getValue()

        // A cache hit returns without reading the store, so changes to the stored strings show
        // only after the cache is emptied.
        if (cachedUser != null) return cachedUser

        return withContext(appDispatchers.io) {
            val userString = defaultSharedPreferences.getString(PREFS_KEY_USER, "")
            // A missing stored string is turned into "" before mapping, so the mapper never
            // receives null.
            val user = userResponseMapper.map(userString ?: "")

            // A user without an id counts as signed out, and returning here keeps that user out of
            // the cache.
            if (user == null || user.id.isNullOrEmpty()) return@withContext null

            val userIdProjectIdString = defaultSharedPreferences.getString(PREFS_KEY_MONTEROSA_USER_IDS_PER_PROJECT, "")
            // Ids per project are kept under their own key and are written by register, so they
            // are attached after the user record is mapped.
            user.monterosaUserIds = monterosaUserIdProjectIdResponseMapper.fromJson(userIdProjectIdString ?: "")

            userInMemoryCache.put(user)

            return@withContext user
        }
    }

    override suspend fun logout() {
        withContext(appDispatchers.io) {
            defaultSharedPreferences.remove(PREFS_KEY_USER)
            defaultSharedPreferences.remove(PREFS_KEY_MONTEROSA_USER_IDS_PER_PROJECT)
            inMemoryCacheInvalidator.invalidate(true)
        }
    }

    override suspend fun register(
        projectId: String,
        externalId: String,
        provider: String,
        strategy: String,
        deviceId: String
    ): Result2<ChallengeIdentity> {
        try {
            val request =
                monterosaLoginRequestMapper.createLoginRequest(projectId, externalId, provider, strategy, deviceId)

            Timber.tag("UserRepository")
                .i("Put login with projectId=$projectId, externalId=$externalId, provider=$provider, strategy=$strategy, deviceId=$deviceId")

            // The remote login runs on the caller's dispatcher, and only the store work below is
            // moved to io.
            val loginResponse = monterosaService.loginMonterosa(request)

            val challengeIdentity = monterosaLoginResponseMapper.map(loginResponse)

            withContext(appDispatchers.io) {
                // Merge the new user id into the stored map of monterosa user ids per project.
                val projectIdsToUserIds = mutableMapOf<String, String>()

                // Existing entries are loaded first so that other projects keep their ids. For
                // example, stored {"a":"u1"} with projectId "b" and returned id "u2" becomes
                // {"a":"u1","b":"u2"}, while registering "a" again replaces "u1".
                projectIdsToUserIds.putAll(monterosaUserIdProjectIdResponseMapper.fromJson(defaultSharedPreferences.getString(
                    PREFS_KEY_MONTEROSA_USER_IDS_PER_PROJECT, "") ?: ""))

                projectIdsToUserIds[projectId] = challengeIdentity.id

                val userIdsString = monterosaUserIdProjectIdRequestMapper.toJson(projectIdsToUserIds)

                defaultSharedPreferences.putString(PREFS_KEY_MONTEROSA_USER_IDS_PER_PROJECT, userIdsString)

                // This runs after the new map is written, so a reload that follows the
                // invalidation reads the merged ids.
                inMemoryCacheInvalidator.invalidate(true)
            }

            return Result2.Success(challengeIdentity)
        } catch (e: Exception) {
            return Result2.Failure(cause = e)
        }
    }

    companion object {
        private const val PREFS_KEY_USER = "PREFS_KEY_USER"
        private const val PREFS_KEY_MONTEROSA_USER_IDS_PER_PROJECT = "PREFS_KEY_MONTEROSA_USER_IDS_PER_PROJECT"
    }
}
