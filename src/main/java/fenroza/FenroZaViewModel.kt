/*
 * Takes the FenroZa passed at init and copies its link and type into observables for data binding,
 * with a larger top margin for YouTube streams. Both a wrong init type and retry send a
 * CloseEvent, and notifyCloseRequested only sends a controls visibility event.
 */
package fenroza

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.consent.CmpScreenViewModel
import app.core.CloseEvent
import app.core.ControlsVisibilityEvent
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.FenroZa
import de.renmezo.galileo.util.LazyProviders

/**
 * Holds what a live stream box view binds to. Init data that is not a FenroZa removes the
 * screen.
 */
class FenroZaViewModel : CmpScreenViewModel() {

    private val loadingObservable = ObservableBoolean()
    /**
     * Starts empty so bindings see "" until onInit runs.
     */
    private val linkObservable = ObservableField("")
    private val typeObservable = ObservableField("")
    private val topMarginObservable = ObservableInt()

    override fun onInit(data: Any?) {
        super.onInit(data)
        if (data !is FenroZa) {
            markForRemoval()
            return
        }

        linkObservable.set(data.link)
        typeObservable.set(data.type)
        // Any type other than "youtube" leaves the margin at its previous value, initially 0.
        if (typeObservable.get() == "youtube") {
            // The dimension value is truncated by toInt, so 24.75 becomes 24.
            topMarginObservable.set(LazyProviders.getResourceProvider()(R.dimen.full_screen_margin_top_youtube).toInt())
        }
    }

    /**
     * Retrying closes the screen rather than reloading the stream.
     */
    fun retry() {
        markForRemoval()
    }

    fun getLink() = linkObservable
    fun getTopMargin() = topMarginObservable
    fun getType() = typeObservable
    fun getLoading() = loadingObservable
    fun setLoading(loading: Boolean) = loadingObservable.set(loading)
    fun notifyCloseRequested() {
        // Sends a visibility event with false and no CloseEvent, so this alone does not close the
        // screen.
        sendEvent(ControlsVisibilityEvent(false))
    }

    /**
     * Closes the screen that shows this view model.
     */
    private fun markForRemoval() = sendEvent(CloseEvent)
}
