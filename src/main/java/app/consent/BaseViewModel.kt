package app.consent

import android.content.Intent
import app.core.CmpResultHandler
import app.feedback.FeedbackMessage.FeedbackAction
import app.feedback.FormLabels
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.tracker.TrackingScreen
import navigation.FragmentRequest
import org.koin.core.component.inject

/**
 * View model of a BaseActivity. It is the root of its screen: the view models of the activity's
 * fragments have it as [parent].
 */
open class BaseViewModel : CmpScreenViewModel() {

    /**
     * Requested orientation of the activity, an ActivityInfo orientation value.
     */
    var orientation: Int = BaseFragment.Orientation.PORTRAIT.value

    val navigator: FragmentRequest by inject()

    init {
        parent = this
    }

    /**
     * Called with the result of an activity this screen started for a result.
     */
    open fun onActivityResult(requestCode: Int, data: Intent?) {}

    /**
     * Called when the consent library lists no vendors; shows the consent dialog again.
     */
    open fun onNoVendorsAvailable() = sendEvent(CmpResultHandler(this, TrackingScreen.HOME))

    /**
     * Set by a screen once it has started.
     */
    var started = false

    /**
     * Called when the screen starts.
     */
    open fun onStart() {}

    /**
     * Shows a dialog with [text] under [title] and one button that runs [onPositiveClick].
     */
    fun showDialog(title: String, text: String, positiveButtonText: String, onPositiveClick: () -> Unit) =
        showMessage(FormLabels(title, text, listOf(FeedbackAction(positiveButtonText, callback = onPositiveClick))))
}
