/*
 * The type strings that FeedItemResponse compares with its type field to choose a converter.
 */
package de.renmezo.galileo.service.models.wordpress

enum class FeedTypes(val value: String) {
  TOPIC("topic"),
  POSTER("poster")
}
