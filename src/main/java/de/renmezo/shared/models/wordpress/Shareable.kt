/*
 * Data an item exposes for sharing: text, id, link, like count.
 */
package de.renmezo.shared.models.wordpress

interface Shareable {
    val shareText: String
    val id: Int
    val link: String?
    val likeCount: Int
}
