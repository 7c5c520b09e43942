/*
 * Holds optional notification text and a button, mapping the JSON keys button_label and
 * button_href to buttonText and link.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class NotificationData(
    val title: String?,
    val description: String?,
    @SerializedName("button_label") val buttonText: String?,
    @SerializedName("button_href") val link: String?
)
