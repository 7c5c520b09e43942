/*
 * Gson wrapper whose data object holds a further data array of CMPVendor entries.
 */
package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

class CMPVendorResponse {
    @DisplayName("data")
    var vendorsContainer: VendorContainer? = null

    class VendorContainer {
        var data: List<CMPVendor>? = null
    }
}
