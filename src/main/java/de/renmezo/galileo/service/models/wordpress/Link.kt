/*
 * Holds a link's title, URL and target as three plain strings.
 */
package de.renmezo.galileo.service.models.wordpress

class Link(
    val title: String,
    val url: String,
    val target: String
)
