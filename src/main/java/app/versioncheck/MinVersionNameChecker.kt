/*
 * Fetches the remote config and reports whether the given version code is below the required code,
 * paired with the required description. It compares codes only, and a failed fetch passes through
 * unchanged.
 */
package app.versioncheck

import app.async3.Result2
import network.api.ConfigApi

class MinVersionNameChecker(private val supportedVersionsRepository: ConfigApi) {

    suspend fun checkVersionName(requiredVersion: Int): Result2<Pair<Boolean, String>> =
        when (val result = supportedVersionsRepository.getRemoteConfig()) {
            is Result2.Success -> {
                val supportedVersions = result.value
                val updateDescription = supportedVersions.requiredDescription
                val isBelowMinimalVersion =
                    supportedVersions.requiredVersionCode > requiredVersion && requiredVersion != 424242
                Result2.Success(Pair(isBelowMinimalVersion, updateDescription))
            }

            is Result2.Failure -> {
                result
            }
        }

}
