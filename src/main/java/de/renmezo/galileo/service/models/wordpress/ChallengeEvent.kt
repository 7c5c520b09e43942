/*
 * Gson model of one challenge event, read from JSON keys given by SerializedName (imported under
 * the alias DisplayName). Every property is nullable, so any key may be missing. Dates stay as raw
 * strings and the nested format config is parsed into EventFormat.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

data class ChallengeEvent(
        @DisplayName("endDate")
        val endDate: String?,
        @DisplayName("format")
        val format: String?,
        @DisplayName("format_config")
        val formatConfig: EventFormat?,
        @DisplayName("id")
        val id: Long?,
        @DisplayName("points")
        val points: Int?,
        @DisplayName("startDate")
        val startDate: String?,
        @DisplayName("title")
        val title: String?,
        @DisplayName("type")
        val type: String?,
        @DisplayName("typeLabel")
        val typeLabel: String?,
        @DisplayName("projectId")
        val projectId: String?,
        @DisplayName("externalEventId")
        val externalEventId: String?
)
