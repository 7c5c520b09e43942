package de.renmezo.galileo.data.remote.model

import json.DisplayName

/**
 * userId is nullable even when the login response does contain data.
 */
data class MonterosaLoginDataResponse(
    @field:DisplayName("userId") val userId: String?,
)
