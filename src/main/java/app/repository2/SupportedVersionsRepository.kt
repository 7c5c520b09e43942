/*
 * Serves supported-version data through the ConfigApi contract. It answers from the cache whenever
 * that holds a value, and otherwise fetches from the remote API, maps the response and stores it
 * in the cache before returning it.
 */
package app.repository2

import app.async3.Result2
import app.challenge.SupportedVersions
import app.mapper.SupportedVersionsMapper
import app.remote.api.SupportedVersionsApi
import memcache.SupportedVersionsCache
import network.api.ConfigApi
import timber.log.Timber

class SupportedVersionsRepository(
    private val supportedVersionsService: SupportedVersionsApi,
    private val supportedVersionsCache: SupportedVersionsCache,
    private val supportedVersionsResponseMapper: SupportedVersionsMapper,
) : ConfigApi {

    override suspend fun getRemoteConfig(): Result2<SupportedVersions> {
        // Any non-null cached value is returned as is, so the network is skipped.
        val cached = supportedVersionsCache.getValue()
        if (cached != null) {
            Timber.tag(TAG).i("Get Supported Versions from cache")
            return Result2.Success(cached)
        }
        try {
            Timber.tag(TAG).i("Get Supported Versions from remote")
            val supportedVersions = supportedVersionsResponseMapper.map(
                supportedVersionsService.getSupportedVersions(),
            )
            // The cache is written only after the fetch and mapping both succeed, so a failed
            // attempt leaves it unchanged and the next call tries the remote again.
            supportedVersionsCache.put(supportedVersions)
            return Result2.Success(supportedVersions)
        } catch (e: Exception) {
            // Errors from the service, the mapper or the cache write come back as a Failure
            // carrying the exception instead of being thrown.
            return Result2.Failure(cause = e)
        }
    }


    companion object {
        private const val TAG = "SupportedVersionsRep"
    }
}
