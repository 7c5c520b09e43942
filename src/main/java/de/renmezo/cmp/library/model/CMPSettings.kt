/*
 * Gson model that reads settingsId and controllerId from the response's data object, leaving
 * either one null when its key is absent.
 */
package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

class CMPSettings {
    @DisplayName("data")
    var data: SettingsContainer? = null

    class SettingsContainer {
        @DisplayName("settingsId")
        var settingsId: String? = null

        @DisplayName("controllerId")
        var controllerId: String? = null
    }
}
