/*
 * Gson target for a report reply, holding only its status code.
 */
package de.renmezo.galileo.service.disqus.model

import com.google.gson.annotations.SerializedName as DisplayName

class ReportResponse {
    @DisplayName("code")
    var code: Int? = null
}
