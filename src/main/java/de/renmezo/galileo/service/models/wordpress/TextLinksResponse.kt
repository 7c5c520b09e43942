/*
 * One link with its label, both nullable, read from the keys link and label.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

class TextLinksResponse(
    @field:DisplayName("link")
    val link: String?,
    @field:DisplayName("label")
    val label: String?
)
