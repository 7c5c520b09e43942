/*
 * Maps thread details to a CommentsResult; missing data or fields give zero posts, not closed, and
 * no validation.
 */
package comments.mapper

import app.challenge.CommentsResult
import de.renmezo.galileo.service.disqus.model.ThreadDetailsResponse

class ThreadDetailsMapper {
    fun map(input: ThreadDetailsResponse): CommentsResult {
        val data = input.data
        return CommentsResult(
            data?.postCount ?: 0,
            data?.isClosed ?: false,
            data?.validateAllPosts ?: false
        )
    }
}
