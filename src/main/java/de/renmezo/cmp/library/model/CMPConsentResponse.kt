/*
 * Gson wrapper whose data object holds a further data array of CMPConsent entries.
 */
package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

class CMPConsentResponse {
    @DisplayName("data")
    var consentContainer: ConsentContainer? = null

    class ConsentContainer {
        var data: List<CMPConsent>? = null
    }
}
