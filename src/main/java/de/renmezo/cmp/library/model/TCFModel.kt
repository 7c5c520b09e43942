package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

/**
 * The IAB TCF data of a saved consent, under data. InAppTCData is what is cached under the
 * "TCFModel" key.
 */
class TCFModel {
    @DisplayName("data")
    var data: InAppTCData? = null

    class InAppTCData {
        @DisplayName("tcString")
        var tcString: String? = null

        @DisplayName("gdprApplies")
        var gdprApplies: Int? = null
    }
}
