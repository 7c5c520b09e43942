/*
 * Holds the reply to a like request, which Gson reads from snake_case JSON keys into these three
 * properties.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class LikeResponse(@SerializedName(value = "updated_field") val wasUpdated: Boolean, @SerializedName(value = "like_amount") val likeAmount: Int, @SerializedName(value = "post_meta") val postMeta: LikeResponsePostMeta)
