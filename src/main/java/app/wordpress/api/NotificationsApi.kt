/*
 * Retrofit interface that fetches the list of overlay notifications for the app.
 */
package app.wordpress.api

import de.renmezo.galileo.service.models.wordpress.NotificationsResponse
import retrofit2.http.GET

interface NotificationsApi {
    @GET("v4/overlay_notifications/app")
    suspend fun getOverlayNotifications(): List<NotificationsResponse>
}
