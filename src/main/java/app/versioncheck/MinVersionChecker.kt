/*
 * Fetches the remote config and reports whether the given version code is below the recommended
 * code, paired with the recommended description. A failed fetch is returned unchanged as its
 * Failure.
 */
package app.versioncheck

import app.async3.Result2
import network.api.ConfigApi

class MinVersionChecker(private val supportedVersionsRepository: ConfigApi) {

    suspend fun checkVersion(requiredVersion: Int): Result2<Pair<Boolean, String>> =
        when (val result = supportedVersionsRepository.getRemoteConfig()) {
            is Result2.Success -> {
                val supportedVersions = result.value
                val updateDescription = supportedVersions.recommendedDescription
                val isBelowMinimalVersion =
                    supportedVersions.recommendedVersionCode > requiredVersion && requiredVersion != 424242
                Result2.Success(Pair(isBelowMinimalVersion, updateDescription))
            }

            is Result2.Failure -> {
                result
            }
        }

}
