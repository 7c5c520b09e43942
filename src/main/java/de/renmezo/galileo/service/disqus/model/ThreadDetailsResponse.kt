/*
 * Gson target for thread details; the nested Details comes from the JSON "response" object and its
 * postCount from the "posts" key.
 */
package de.renmezo.galileo.service.disqus.model

import com.google.gson.annotations.SerializedName as DisplayName

class ThreadDetailsResponse {
    @DisplayName("response")
    var data: Details? = null

    class Details {
        @DisplayName("isClosed")
        var isClosed: Boolean = false

        @DisplayName("validateAllPosts")
        var validateAllPosts: Boolean = false

        @DisplayName("posts")
        var postCount: Int? = null
    }
}
