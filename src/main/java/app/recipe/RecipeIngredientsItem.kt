/*
 * A list item for a recipe's ingredients that can copy them to the system clipboard.
 * copyToClipboard builds a bulleted plain-text list and puts it on the clipboard. It then asks the
 * parent view model to add a dialog fragment confirming the copy for 2500 ms, and logs a copy
 * event. showDialog passes the message, display time and background color to that fragment as
 * bundle arguments.
 */
package app.recipe

import android.content.ClipData
import android.content.ClipboardManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsEventLogger
import app.bundle.bundleOf
import app.challenge.Ingredient
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.core.AppContextHolder as AppContextHolder2
import analytics2.AnalyticsEvent
import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders
import navigation.FragmentNavigation
import navigation.FragmentRequest
import org.koin.core.component.inject
import java.util.Locale

class RecipeIngredientsItem(private val title: String, override val subtitle : String, val ingredients : List<Ingredient>, private val parent : CmpScreenViewModel)  :
    ListItemBase<Unit>() {

    @LayoutRes
    override val layoutId: Int = R.layout.item_ingredients

    override val bindVar = 1

    private val analytics: AnalyticsEventLogger by inject()

    fun copyToClipboard(){
        val stringBuilder = StringBuilder()
        for(ingredient in ingredients) {
            stringBuilder.append("•")
            stringBuilder.append(" ")
            // An empty quantity drops the dash too: quantity "200 g" with description "flour"
            // gives "• 200 g - flour", while an empty quantity gives "• flour".
            if(ingredient.quantity.isNotEmpty()) {
                stringBuilder.append(ingredient.quantity).append(" - ")
            }
            stringBuilder.append(ingredient.description)
            stringBuilder.appendLine()
        }

        val clipboard = ContextCompat.getSystemService(AppContextHolder2.getContext(), ClipboardManager::class.java) as ClipboardManager

        val clip = ClipData.newPlainText("ingredients", stringBuilder.toString())

        clipboard.setPrimaryClip(clip)

        showDialog(de.renmezo.galileo.core.info.CommentingDialogFragment::class.java,
            LazyProviders.getStringResources().getString(R.string.recipe_copy_ingredients), 2500)

        // The path comes from the title lowercased, trimmed, then spaces turned to underscores, so
        // " Apple Pie" becomes "rezepte/apple_pie".
        analytics.logEvent(
            AnalyticsEvent.CopyClick, title, "rezepte/" + title.lowercase(Locale.ROOT).trim().replace(" ", "_"),
            action = "Recipes"
        )
    }


    fun showDialog(
        fragmentClass: Class<out Fragment>,
        message: String,
        timeToHoldDialog: Long,
        overrideBackStack: Boolean = false
    ) {
        // The fragment is added over the current screen instead of replacing it, and by default it
        // is not put on the back stack.
        parent.showScreen(
            FragmentNavigation(fragmentClass,
                style = FragmentRequest.ActionType.ADD,
                addToBackStack = overrideBackStack,
                args = bundleOf(
                    "confirmedCommentMessageBody_Key" to message,
                    "displayTimeOfDialog_Key" to timeToHoldDialog,
                    "DIALOG_BACKGROUND_COLOR" to R.color.scienceBlue)))
    }
}
