/*
 * Gson model of a comment thread; threadId is a primitive Long, so a missing key leaves 0.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

class CommentsDetails(
        @DisplayName("threadTitle")
        val threadTitle: String?,
        @DisplayName("threadId")
        val threadId: Long
)
