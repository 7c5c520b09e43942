/*
 * Maps a user JSON object onto nullable fields and reads cmp_uc as a string-to-string map; only
 * email can be reassigned.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class UserResponse(
    @DisplayName("cmp_uc")
    val cmpUc: Map<String, String>?,

    @DisplayName("email")
    var email: String?,

    @DisplayName("nickname")
    val nickname: String?,

    @DisplayName("sub")
    val sub: String?,

    @DisplayName("username")
    val username: String?
)
