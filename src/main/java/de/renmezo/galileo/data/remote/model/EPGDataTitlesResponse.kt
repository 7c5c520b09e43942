/*
 * Wraps a show's titles object, whose only key read is "default".
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EPGDataTitlesResponse(
    @field:DisplayName("default") val default: String?
)
