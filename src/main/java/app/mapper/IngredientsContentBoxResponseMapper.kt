/*
 * Builds a recipe's ingredients box from its response, turning each ingredient's quantity and unit
 * into one display string. Numbers are formatted with German number formatting, most units go
 * through a format string resource, and a few countable units go through plural resources whose
 * count is derived from the value. Missing text fields become empty strings, and a null response
 * yields an empty box.
 */
package app.mapper

import app.challenge.Ingredient
import app.challenge.IngredientsContentBox
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.IngredientResponse
import de.renmezo.galileo.service.models.wordpress.IngredientsContentBoxResponse
import de.renmezo.galileo.service.models.wordpress.RecipeUnit
import de.renmezo.galileo.util.LazyProviders
import java.text.NumberFormat
import java.util.Locale

class IngredientsContentBoxResponseMapper {

    /**
     * Doubles use the German locale's grouping and decimal comma, e.g. 1.5 becomes "1,5" and
     * 1500.0 becomes "1.500"; ints are formatted as integers, strings pass through unchanged, and
     * any other type, including null, becomes an empty string.
     */
    private fun formatValue(value: Any?): String {
        return when (value) {
            is Double -> {
                NumberFormat.getInstance(Locale.GERMANY).format(value)
            }
            is Int -> {
                NumberFormat.getIntegerInstance(Locale.GERMANY).format(value)
            }
            is String -> {
                value
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Picks plural count 2 only for a Double above 1.0 and 1 otherwise; e.g. 2.0 gives 2, 1.0
     * gives 1, and an Int 3 gives 1 because only Double values are read.
     */
    private fun getPluralCount(value: Any?): Int {
        return try {
            val doubleValue = value as? Double
            (doubleValue ?: 0.0)
        } catch (e: Exception) {
            0.0
        }.let {
            if (it > 1.0) {
                2
            } else {
                1
            }
        }
    }

    private fun formatQuantity(ingredientResponse: IngredientResponse): String {

        // The when is exhaustive over RecipeUnit and null without an else, so adding a unit to
        // RecipeUnit requires a new branch here.
        return when (ingredientResponse.quantity?.unit) {
            // Measured units insert the formatted number into a single string resource, so the
            // unit text comes from resources.
            RecipeUnit.g -> {
                LazyProviders.stringResources.getString(R.string.recipe_g, formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.ml -> {
                LazyProviders.stringResources.getString(R.string.recipe_ml, formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Schuss -> {
                LazyProviders.stringResources.getString(R.string.recipe_Schuss , formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Tropfen -> {
                LazyProviders.stringResources.getString(R.string.recipe_Tropfen, formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Stk -> {
                LazyProviders.stringResources.getString(R.string.recipe_Stk, formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Pr -> {
                LazyProviders.stringResources.getString(R.string.recipe_Pr, formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.TL -> {
                LazyProviders.stringResources.getString(R.string.recipe_TL, formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.EL -> {
                LazyProviders.stringResources.getString(R.string.recipe_EL, formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Becher -> {
                LazyProviders.stringResources.getString(R.string.recipe_Becher, formatNumberValue(ingredientResponse.quantity.value))
            }
            // These units pick a plural form from getPluralCount and pass the formatted number as
            // the format argument.
            RecipeUnit.Tasse -> {
                LazyProviders.stringResources.getQuantityFormattedString(R.plurals.recipe_cup , getPluralCount(ingredientResponse.quantity.value), formatValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Dose -> {
                LazyProviders.stringResources.getQuantityFormattedString(R.plurals.recipe_can , getPluralCount(ingredientResponse.quantity.value), formatValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Stange -> {
                LazyProviders.stringResources.getQuantityFormattedString(R.plurals.recipe_stick , getPluralCount(ingredientResponse.quantity.value), formatValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Bund -> {
                LazyProviders.stringResources.getQuantityFormattedString(R.plurals.recipe_bunch , getPluralCount(ingredientResponse.quantity.value), formatValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Blatt -> {
                LazyProviders.stringResources.getQuantityFormattedString(R.plurals.recipe_leaf , getPluralCount(ingredientResponse.quantity.value), formatValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Pk -> {
                LazyProviders.stringResources.getString(R.string.recipe_Pk, formatNumberValue(ingredientResponse.quantity.value))
            }
            RecipeUnit.Pck -> {
                LazyProviders.stringResources.getString(R.string.recipe_Pck, formatNumberValue(ingredientResponse.quantity.value))
            }
            // Free-form quantities are shown only when the value is a string; a number here gives
            // empty text.
            RecipeUnit.other -> {
                ingredientResponse.quantity.value as? String ?: ""
            }
            // A missing quantity or missing unit yields empty quantity text.
            null -> {
                ""
            }
        }
    }

    private fun formatNumberValue(value: Any?): String {
        return formatValue(value)
    }

    fun map(input: IngredientsContentBoxResponse?): IngredientsContentBox {
        // A null response still yields an empty IngredientsContentBox rather than null, so callers
        // need no null check.
        if (input == null) {
            return IngredientsContentBox(
                    title = "",
                    subtitle = "",
                    ingredients = java.util.ArrayList()
            )
        }

        val ingredients = ArrayList<Ingredient>()
        // Ingredients keep response order; a null list gives no ingredients and a null name gives
        // an empty description.
        input.ingredients?.forEach { ingredientResponse ->

            val quantityText = formatQuantity(ingredientResponse).toString()

            val ingredient = Ingredient(
                    quantity = quantityText,
                    description = ingredientResponse.name ?: ""
            )
            ingredients.add(ingredient)
        }

        return IngredientsContentBox(
                title = input.heading ?: "",
                subtitle = input.subtitle ?: "",
                ingredients = ingredients
        )
    }

}
