/*
 * Turns a string into a content identifier: an all-digit string becomes a numeric Id, and anything
 * else becomes a Slug; both keep the video style.
 */
package topic

import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.tracker.VideoStyle

private fun String.isNumericId() = "[0-9]+".toRegex().matches(this)

fun String.toContentIdentifier(videoStyle: VideoStyle = VideoStyle.CHEF_VIDEO): ContentIdentifier =
    if (isNumericId()) ContentIdentifier.Id(this.toLong(), videoStyle)
    else ContentIdentifier.Slug(this, videoStyle)
