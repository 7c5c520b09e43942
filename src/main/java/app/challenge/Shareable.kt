/*
 * Contract for content that can be shared by link and text, with its like count.
 */
package app.challenge

interface Shareable {
    val id: Long
    val likeCount: Int
    val link: String
    val shareText: String
    val trackingLabel: String?
}
