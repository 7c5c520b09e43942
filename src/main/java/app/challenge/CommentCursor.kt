/*
 * More comments load only if hasMore is set and next is non-empty.
 */
package app.challenge

class CommentCursor(
        private val hasMore: Boolean,
        val next: String,
) {
    fun canLoadMore() = hasMore && next.isNotEmpty()
}
