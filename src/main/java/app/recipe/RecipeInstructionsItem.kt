/*
 * A list item for recipe instructions, bound to the instructions layout, whose share action is
 * handed entirely to the TopicLikeViewModel it was given.
 */
package app.recipe

import androidx.annotation.LayoutRes
import app.challenge.RecipeInstruction
import app.consent.ListItemBase
import app.feed.TopicLikeViewModel
import de.cellular.galileo.R

class RecipeInstructionsItem(val instructions : List<RecipeInstruction>, private val shareViewModel: TopicLikeViewModel)  : ListItemBase<Unit>() {

    @LayoutRes
    override val layoutId: Int = R.layout.item_recipe_instructions

    override val bindVar = 1

    fun share() {
        shareViewModel.share()
    }

}
