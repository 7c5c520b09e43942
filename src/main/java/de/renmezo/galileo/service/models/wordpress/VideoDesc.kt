/*
 * Holds a clip id, duration and optional age rating; Keep protects it from shrinking.
 */
package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep

@Keep
data class VideoDesc(
    val clipId: Int,
    val duration: Int,
    val fsk: Int?
)
