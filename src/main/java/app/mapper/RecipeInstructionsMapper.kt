package app.mapper

import app.challenge.RecipeInstruction
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.RecipeInstructionsBoxResponse
import de.renmezo.galileo.util.LazyProviders

class RecipeInstructionsMapper {
    /**
     * Numbers the steps in their order; a missing box gives no steps and a missing description an
     * empty text.
     */
    fun map(input: RecipeInstructionsBoxResponse?): List<RecipeInstruction> =
        input?.instructions.orEmpty().mapIndexed { index, instruction ->
            RecipeInstruction(LazyProviders.stringResources.getString(R.string.recipe_step, index + 1), instruction.description ?: "")
        }
}
