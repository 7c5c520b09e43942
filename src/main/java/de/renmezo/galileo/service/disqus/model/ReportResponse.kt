package de.renmezo.galileo.service.disqus.model

import serialization.DisplayName

/**
 * Only the status code is mapped from the report reply.
 */
class ReportResponse {
    @DisplayName("code")
    var code: Int? = null
}
