/*
 * Gson model of a content match in which every field except fullyHighlighted may be null.
 */
package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class PostContent(
    @c_2("fullyHighlighted")
    val fullyHighlighted: Boolean,

    @c_2("matchLevel")
    val matchLevel: String?,

    @c_2("matchedWords")
    val matchedWords: List<String>?,

    val value: String?
)
