/*
 * Call-to-action state for an event; the JSON key "button_text" fills the Kotlin property
 * buttonText.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EventDetailsCtaStatesResponse(
    @field:DisplayName("button_text") val buttonText: String?,
    @field:DisplayName("link") val link: String?
)
