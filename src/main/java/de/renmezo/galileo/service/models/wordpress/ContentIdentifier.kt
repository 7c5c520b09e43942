/*
 * Parcelable sealed type that addresses content either by numeric id or by slug, each optionally
 * carrying a VideoStyle.
 */
package de.renmezo.galileo.service.models.wordpress

import android.os.Parcelable
import de.renmezo.galileo.tracker.VideoStyle
import kotlinx.parcelize.Parcelize

sealed class ContentIdentifier : Parcelable {
    @Parcelize data class Id(val id: Long, val videoStyle: VideoStyle? = null) : ContentIdentifier()
    @Parcelize data class Slug(val slug: String, val videoStyle: VideoStyle? = null) : ContentIdentifier()
}
