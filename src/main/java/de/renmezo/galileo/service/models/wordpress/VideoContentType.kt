/*
 * Lists the two content type strings, short and full.
 */
package de.renmezo.galileo.service.models.wordpress

enum class VideoContentType(val value: String) {
    SHORT("short"),
    FULL("full")
}
