/*
 * Holds app version support settings, read from JSON keys named by Gson's SerializedName (imported
 * under the name DisplayName).
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

/**
 * Every field is nullable, so a key missing from the payload is left as null.
 */
data class SupportedVersionsResponse(
  @DisplayName("recommendedDescription") val recommendedDescription: String?,
  @DisplayName("recommendedMinVersion") val recommendedMinVersion: Int?,
  @DisplayName("requiredDescription") val requiredDescription: String?,
  @DisplayName("requiredMinVersion") val requiredMinVersion: Int?,
  @DisplayName("sunsetting") val sunsetting: Boolean?
)
