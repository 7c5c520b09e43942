/*
 * Pairs post content with a post title, both as PostContent, and is marked @Keep so shrinking
 * keeps it.
 */
package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep

@Keep
data class HighlightResult(
    val content: PostContent,
    val postTitle: PostContent
)
