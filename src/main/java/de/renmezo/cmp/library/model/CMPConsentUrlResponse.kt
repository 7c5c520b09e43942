package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

/**
 * Holds the url of a link the consent layer opens, under data.url.
 */
class CMPConsentUrlResponse {
    @DisplayName("data")
    var consentContainer: UrlContainer? = null

    class UrlContainer {
        @DisplayName("url")
        var url: String? = null
    }
}
