/*
 * Gson model that pairs an actual image URL with a placeholder URL, both declared non-null.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

data class PostImgUrl(
    @c_2("actual")
    val actual: String,
    @c_2("placeholder")
    val placeholder: String
)
