/*
 * Wraps a single social media embed link string.
 */
package de.renmezo.galileo.service.models.wordpress

class SocialMediaEmbedLink(val link: String)
