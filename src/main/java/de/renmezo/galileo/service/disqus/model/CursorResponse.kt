/*
 * Gson target for a paging cursor; next and prev carry cursor strings, the booleans default to
 * false and the nullable fields stay null when absent.
 */
package de.renmezo.galileo.service.disqus.model

import com.google.gson.annotations.SerializedName as DisplayName

class CursorResponse {
    @DisplayName("next")
    var next: String? = null

    @DisplayName("prev")
    var prev: String? = null

    @DisplayName("hasNext")
    var hasNext: Boolean = false

    @DisplayName("hasPrev")
    var hasPrev: Boolean = false

    @DisplayName("id")
    var id: String? = null

    @DisplayName("total")
    var total: Int? = null

    @DisplayName("more")
    var more: Boolean = false
}
