/*
 * Holds a single flag read from the JSON key enabled.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

data class SomMarketing(
    @field:DisplayName("enabled")
    val enabled: Boolean
)
