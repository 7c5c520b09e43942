/*
 * Wraps a list of SocialMediaEmbedLink entries in variantSocialMediaEmbedLink.
 */
package de.renmezo.galileo.service.models.wordpress

class SocialMediaEmbedLinkList(
    val variantSocialMediaEmbedLink: List<SocialMediaEmbedLink>
)
