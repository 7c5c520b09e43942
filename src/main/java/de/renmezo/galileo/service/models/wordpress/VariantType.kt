/*
 * Lists sixteen variant kinds, SOCIAL_MEDIA through TEXT_LINK. Their declaration order sets each
 * ordinal.
 */
package de.renmezo.galileo.service.models.wordpress

enum class VariantType {
    SOCIAL_MEDIA,
    HTML,
    LIST,
    EMOJILIST,
    FAQLIST,
    IMG,
    LINKS,
    EXTERNAL_SCRIPT,
    SINGLE_VIDEO,
    IFRAME,
    RELATED_VIDEOS,
    VOTING,
    STREAM,
    INGREDIENT_LIST,
    RECIPE_INSTRUCTIONS,
    TEXT_LINK
}
