/*
 * Video placement styles whose value is reported as the video style. @Keep retains the enum
 * through code shrinking, and NONE reports an empty string.
 */
package de.renmezo.galileo.tracker

import androidx.annotation.Keep

@Keep
enum class VideoStyle(val value: String) {
    NONE(""),
    CHEF_VIDEO("Chef Video"),
    RELATED_VIDEO_EDITORIAL("Reco Video Redaktion"),
    RELATED_VIDEO_AI("Reco Video AI"),
    CONTENT_BOX_VIDEO("Content Box Video"),
    EPISODE("Ganze Folgen"),
    CLIP("Neue Videos"),
    POPULAR_VIDEO("Highlight Clips"),
    SEARCH("Search Video"),
    EXCLUSIVE_VIDEO("Digital Exclusives")
}
