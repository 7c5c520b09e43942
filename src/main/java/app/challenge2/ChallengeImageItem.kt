/*
 * Wraps one SingleChallenge as a list item bound to the challenge detail image layout, with
 * bindVar fixed at 1, and always reports itself as full width.
 */
package app.challenge2

import androidx.annotation.LayoutRes
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.SingleChallenge
import ui.recyclerview.decoration.FullWidthItem

class ChallengeImageItem(singleChallenge: SingleChallenge) : ListItemBase<SingleChallenge>(singleChallenge), FullWidthItem {

    @LayoutRes
    override val layoutId: Int = R.layout.item_challenge_detail_image

    override val bindVar = 1

    override val isFullWidth : Boolean = true
}
