package app.challenge

/**
 * A comment thread's details: its number of comments, whether it is closed for new comments, and
 * whether its comments need moderation before they are shown.
 */
class CommentsResult(
        val commentCount: Int,
        val pending: Boolean,
        val moderated: Boolean,
)
