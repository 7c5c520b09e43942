/*
 * Holds one ingredient's name and quantity, both nullable in case the JSON omits them.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class IngredientResponse(
        @SerializedName("name") val name: String?,
        @SerializedName("quantity") val quantity: Quantity?
)
