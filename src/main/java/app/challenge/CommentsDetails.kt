/*
 * Identifies a comment thread by ID together with its display title.
 */
package app.challenge

data class CommentsDetails(
        val threadTitle: String,
        val threadId: Long
)
