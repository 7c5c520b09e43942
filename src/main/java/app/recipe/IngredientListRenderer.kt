/*
 * Adds one IngredientView per ingredient, in list order, each as wide as the parent and as tall as
 * its content; an empty list adds nothing.
 */
@file:JvmName("IngredientListRenderer")

package app.recipe

import android.widget.LinearLayout
import app.challenge.Ingredient
import app.views.IngredientView

fun LinearLayout.addIngredients(ingredients : List<Ingredient>) {
    for(ingredient in ingredients) {
        val ingredientView = IngredientView(context)
        ingredientView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        ingredientView.setIngredient(ingredient.quantity, ingredient.description)
        // Rows go after any existing children; nothing is cleared first.
        this.addView(ingredientView)
    }
}
