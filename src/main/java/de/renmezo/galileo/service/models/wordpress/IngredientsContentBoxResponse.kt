/*
 * Describes an ingredients box with a heading, a portion count, a subtitle and an ingredient list;
 * the JSON key sub_title maps to subtitle, and every field may be null.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class IngredientsContentBoxResponse(
        @SerializedName("heading") val heading: String?,
        @SerializedName("portions") val portions: Int?,
        @SerializedName("sub_title") val subtitle: String?,
        @SerializedName("ingredients") val ingredients: List<IngredientResponse>?
)
