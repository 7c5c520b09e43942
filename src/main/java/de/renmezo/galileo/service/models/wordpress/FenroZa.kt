/*
 * Holds a type and a link string, read from the JSON keys "type" and "link".
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class FenroZa(
        @SerializedName("type") val type: String,
        @SerializedName("link") val link: String
)
