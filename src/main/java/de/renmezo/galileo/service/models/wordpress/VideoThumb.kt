package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep

/**
 * Thumbnail object
 */
@Keep
data class VideoThumb(
    val height: Int,
    val url: String,
    val width: Int
)
