/*
 * Gson model of the post details nested in a like reply.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class LikeResponsePostMeta(val id: Int, val title: String, @SerializedName(value = "post_type") val postType: String)
