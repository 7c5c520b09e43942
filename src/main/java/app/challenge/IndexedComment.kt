/*
 * Pairs a comment with an integer index held alongside it.
 */
package app.challenge

class IndexedComment(
        val index: Int,
        val comment: Comment,
)
