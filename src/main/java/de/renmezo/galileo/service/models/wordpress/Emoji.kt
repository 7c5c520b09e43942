/*
 * Pairs an emoji symbol with its text, both non-null strings.
 */
package de.renmezo.galileo.service.models.wordpress

class Emoji(
    val symbol: String,
    val text: String
)
