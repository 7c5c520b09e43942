/*
 * Wraps a list of Emoji entries in the emojis field.
 */
package de.renmezo.galileo.service.models.wordpress

class VariantEmojiList(
    val emojis: List<Emoji>
)
