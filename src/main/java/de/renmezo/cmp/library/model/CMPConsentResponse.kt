package de.renmezo.cmp.library.model

import serialization.DisplayName

class CMPConsentResponse {
    @DisplayName("data")
    var consentContainer: ConsentContainer? = null

    class ConsentContainer {
        /**
         * The list nested inside the outer data wrapper. It is null when absent.
         */
        var data: List<CMPConsent>? = null
    }
}
