/*
 * Gson model of a comment page: the cursor plus the response list, where the list and each entry
 * may be null.
 */
package de.renmezo.galileo.data.remote.model

import de.renmezo.galileo.service.disqus.model.CursorResponse
import com.google.gson.annotations.SerializedName as DisplayName

data class CommentListResponse(
        @DisplayName("cursor") val cursorResponse: CursorResponse?,
        @DisplayName("response") val data: List<CommentResponse?>?
)
