/*
 * Fetches the remote config and returns its sunsetting flag as a Success. A failed fetch is
 * returned as the same Failure.
 */
package app.versioncheck

import app.async3.Result2
import network.api.ConfigApi

class UpdateFlagChecker(private val supportedVersionsRepository: ConfigApi) {

    suspend fun checkUpdateFlag(): Result2<Boolean> =
        when (val result = supportedVersionsRepository.getRemoteConfig()) {
            is Result2.Success -> {
                val supportedVersions = result.value
                // The flag is passed through exactly as the config holds it.
                Result2.Success(supportedVersions.sunsetting)
            }

            is Result2.Failure -> {
                result
            }
        }

}
