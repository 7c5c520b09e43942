/*
 * Describes a recipe teaser list item with a title, subtitle, description and text links, and acts
 * as the click listener for those links. On a click it builds an analytics category from the title
 * and a parameter string from the link label and position, then logs a TeaserClick event under the
 * "Recipes" action.
 */
package app.recipes.teaser

import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger
import app.challenge.TextLink
import app.consent.ListItemBase
import app.topics.ui.TextLinkClickListener
import de.cellular.galileo.R
import org.koin.core.component.inject

class TextLinksItem(
    val title: String,
    override val subtitle: String,
    val description: String,
    val textLinks: List<TextLink>
) : ListItemBase<Unit>(), TextLinkClickListener {

    /**
     * Koin supplies the tracker lazily, so it is resolved on first use.
     */
    private val tracker: AnalyticsEventLogger by inject()

    override val layoutId = R.layout.item_text_links

    override val bindVar = 1

    override fun onTextLinkClick(textLink: TextLink, position: Int) {
        // The title is lowercased, trimmed, and each space becomes an underscore. For example, "
        // Pasta Dishes " gives "rezepte/pasta_dishes", and a double space gives two underscores.
        val category = "rezepte/" + title.lowercase()
            .trim().replace(" ", "_")

        /**
         * PATH: [rezepte/{shows name}]
         * PARAMS: [TextTeaser,, "{name}", {number of position}]
         */
        val params = "TextTeaser,, \"${textLink.label}\", ${position + 1}"
        // position is zero-based, so one is added. For example, label "Soup" at index 0 gives
        // TextTeaser,, "Soup", 1.
        tracker.logEvent(AnalyticsEvent.TeaserClick, category, params, action = "Recipes")
    }

}
