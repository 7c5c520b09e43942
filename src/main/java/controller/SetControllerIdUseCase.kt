/*
 * Looks up the controller id in the consent credential map, keyed by the consent library's
 * settings id, and saves the whole map together with that id.
 */
package controller

import consent.ConsentLibrarySdkWrapper
import network.api.SessionStorage
import timber.log.Timber

class SetControllerIdUseCase(
    private val controllerIdRepository: SessionStorage,
    private val consentLibrarySDKWrapper: ConsentLibrarySdkWrapper
) {

    suspend fun setControllerId(cmpUserCredential: Map<String, String>) {
        val settingsId: String =
            consentLibrarySDKWrapper.getSettingsId().also {
                if (it.isNullOrEmpty()) {
                    Timber.tag(TAG).e("settingsId is empty for cmpUserCredential=${cmpUserCredential}")
                }
            } ?: ""
        // A settings id missing from the map still leads to a save, with an empty controller id.
        val controllerId: String = cmpUserCredential.get(settingsId) ?: ""

        controllerIdRepository.saveValues(cmpUserCredential, controllerId)
    }


    companion object {
        private const val TAG = "SetControllerIdUseCase"
    }
}
