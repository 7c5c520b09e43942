/*
 * Holds an event's title and two hex color strings, with defaults for each; Serializable, and Gson
 * reads the color keys through the aliased SerializedName annotation.
 */
package de.renmezo.galileo.service.models.wordpress

import java.io.Serializable

import com.google.gson.annotations.SerializedName as DisplayName

data class EventFormat(
        val title: String = "Missing Title",
        @DisplayName("primaryColor")
        val primaryColor: String = "#00a9e0",
        @DisplayName("secondaryColor")
        val secondaryColor: String = "#0069ad") : Serializable
