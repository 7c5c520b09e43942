package detailviewmodel

import android.os.Bundle
import app.consent.BaseViewModel
import de.renmezo.galileo.feature.events.eventdetails.EventDetailFragment
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import navigation.FragmentNavigation

/**
 * Opens the event detail fragment with (event or content identifier, section) taken from the
 * activity's extras; without either the screen closes.
 */
class EventDetailActivityViewModel : BaseViewModel() {

    override fun onInit(params: Any?) {
        super.onInit(params)
        val args = params as? Bundle ?: return showPlaceholder()
        val content = args.getSerializable("EVENT_ARG")
            ?: args.getParcelable<ContentIdentifier>("CONTENT_IDENTIFIER")
            ?: return showPlaceholder()
        showScreen(FragmentNavigation(EventDetailFragment::class.java, args = Pair(content, args.getSerializable("FILTER_ARG"))))
    }
}
