/*
 * One recipe step: a header with its description text.
 */
package app.challenge

data class RecipeInstruction(val header: String, val description: String)
