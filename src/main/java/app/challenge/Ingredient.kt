/*
 * Holds one ingredient line as free-text quantity and description.
 */
package app.challenge

data class Ingredient(
    val quantity: String,
    val description: String
)
