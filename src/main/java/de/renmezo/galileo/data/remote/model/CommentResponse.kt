/*
 * Gson model of one comment: its own id and the ids of its thread and parent, message and raw
 * message text, author, creation time as an unparsed string, and two flags. Every field is null
 * when absent.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class CommentResponse(
    @DisplayName("id") val id: Long?,
    @DisplayName("thread") val thread: Long?,
    @DisplayName("message") val message: String?,
    @DisplayName("raw_message") val rawMessage: String?,
    @DisplayName("author") val authorResponse: AuthorResponse?,
    @DisplayName("parent") val parentId: Long?,
    @DisplayName("createdAt") val createdAt: String?,
    @DisplayName("hasChildren") val hasChildren: Boolean?,
    @DisplayName("isApproved") val isApproved: Boolean?,
) {
    /**
     * The author keeps only the name key.
     */
    class AuthorResponse(
            @DisplayName("name") val name: String?
    )
}
