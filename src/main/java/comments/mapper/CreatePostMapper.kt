/*
 * Maps a create-post response to an IndexedComment, using -1 as the index when code is missing.
 */
package comments.mapper

import app.challenge.Author
import app.challenge.Comment
import app.challenge.IndexedComment
import de.renmezo.galileo.service.disqus.model.CreatePostResponse

class CreatePostMapper(private val singleCommentMapper: SingleCommentMapper) {
    fun map(input: CreatePostResponse): IndexedComment =
        input.commentResponse?.let {
            // Without a comment response, a placeholder comment with id -1 and empty text is
            // returned instead of null.
            IndexedComment(input.code ?: -1, singleCommentMapper.map(it))
        } ?: IndexedComment(-1, Comment(-1, 0, false, "", Author(""), 0, "", false, false))
}
