/*
 * Describes one notification by id and type, with start and end times kept as raw strings and
 * optional display fields; the nested JSON object "app" carries separate overlay content with its
 * own text and button.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class NotificationsResponse(
    val id: Long,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("end_time") val endTime: String,
    val type: String,
    val pages: String?,
    val title: String?,
    val description: String?,
    @SerializedName("button_label") val buttonText: String?,
    @SerializedName("button_href") val link: String?,
    @SerializedName("app") val overlayNotification: NotificationData?
)
