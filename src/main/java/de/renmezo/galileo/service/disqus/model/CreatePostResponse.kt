/*
 * Gson target for a post-creation reply: a numeric status code plus the created comment under
 * "response".
 */
package de.renmezo.galileo.service.disqus.model

import de.renmezo.galileo.data.remote.model.CommentResponse

import com.google.gson.annotations.SerializedName as DisplayName

class CreatePostResponse {
    @DisplayName("code")
    var code: Int? = null

    @DisplayName("response")
    var commentResponse: CommentResponse? = null
}
