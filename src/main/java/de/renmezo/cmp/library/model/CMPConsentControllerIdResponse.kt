/*
 * Gson model whose data object carries the passed and received strings, and both stay null when
 * their keys are absent.
 */
package de.renmezo.cmp.library.model

import com.google.gson.annotations.SerializedName as DisplayName

class CMPConsentControllerIdResponse {
    @DisplayName("data")
    var data: ControllerIdContainer? = null

    class ControllerIdContainer {
        @DisplayName("passed")
        var passed: String? = null

        @DisplayName("received")
        var received: String? = null
    }
}
