/*
 * Groups related videos under a heading; neither property is nullable.
 */
package de.renmezo.galileo.service.models.wordpress

class RelatedVideoList(
    val heading: String,
    val items: List<RelatedVideo>
)
