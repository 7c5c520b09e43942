/*
 * Groups a titled and subtitled list of ingredients.
 */
package app.challenge

data class IngredientsContentBox(
        val title: String,
        val subtitle: String,
        val ingredients: List<Ingredient>)
