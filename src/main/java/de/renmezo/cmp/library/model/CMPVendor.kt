/*
 * Gson model of a vendor as decoded by getAllVendors. The private setters make the properties
 * read-only to other code, while Gson fills the backing fields by reflection.
 */
package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

class CMPVendor {
    @DisplayName("id")
    var id: String? = null
        private set

    @DisplayName("name")
    var name: String? = null
        private set

    @DisplayName("type")
    var type: String? = null
        private set

    @DisplayName("consent")
    var consent: CMPVendorStatus? = null
        private set

    @DisplayName("legitimateInterestConsent")
    var legitimateInterestConsent: CMPVendorStatus? = null
        private set

    class CMPVendorStatus {
        var status: Boolean = false
    }
}
