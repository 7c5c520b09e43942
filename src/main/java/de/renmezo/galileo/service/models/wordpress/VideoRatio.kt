/*
 * Maps ratio strings to enum values; fromString returns null for null or for any unlisted string
 * such as "4:3".
 */
package de.renmezo.galileo.service.models.wordpress

enum class VideoRatio(val value: String) {
    ONE_TO_ONE("1:1"),
    SIXTEEN_TO_NINE("16:9");

    companion object {
        private val map = values().associateBy(VideoRatio::value)
        fun fromString(type: String?) = map[type]
    }
}
