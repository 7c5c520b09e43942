/*
 * Holds the string under the JSON key rendered, or null when that key is absent.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class LegalPageTitleResponse(
    @field:DisplayName("rendered") val rendered: String?,
)
