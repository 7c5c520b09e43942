/*
 * Gson model of one consent entry, where the nested consent object's status becomes value and name
 * uses its own field name as its JSON key.
 */
package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

/**
 * A single consent entry.
 */
class CMPConsent {
    @DisplayName("id")
    var consentId: String? = null

    @DisplayName("categorySlug")
    var category: CMPCategoryType? = null

    @DisplayName("consent")
    var consentStatus: ConsentStatus? = null

    var name: String = ""

    class ConsentStatus {
        @DisplayName("status")
        var value: Boolean? = null
    }
}
