/*
 * Pairs one loaded list of comments with the cursor for the next page.
 */
package app.challenge

class CommentPage(
        val comments: List<Comment>,
        val cursor: CommentCursor,
)
