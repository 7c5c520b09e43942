/*
 * Turns a FeedbackMessage into something the user sees on an Activity: a snackbar, a toast, a
 * dialog fragment or a share intent. showMessage moves to the main thread before choosing by
 * message type. Only snackbars keep state here. The most recently shown one is held so
 * dismissSnackbar can close it, and its dismiss callback clears that reference.
 */
package app.feedback

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.content.ActivityUtils
import app.feedback.FeedbackMessage.FeedbackAction
import de.renmezo.galileo.util.ColorHelper
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.cellular.galileo.R
import de.renmezo.galileo.core.info.CustomDialogFragment
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.util.LazyProviders
import navigation.FragmentNavigation
import navigation.FragmentRequest.ActionType
import timber.log.Timber

class SnackbarHelper {

    private var currentSnackbar: Snackbar? = null

    /**
     * Starts the intent directly, without a chooser. The subject extra is added only when one is
     * set.
     */
    private fun shareContent(share: ShareMessage, activity: Activity) {
        val shareIntent = Intent()
        shareIntent.action = share.action
        share.subject?.let { shareIntent.putExtra(Intent.EXTRA_SUBJECT, it) }
        shareIntent.putExtra(Intent.EXTRA_TEXT, share.text)
        shareIntent.type = share.type
        ContextCompat.startActivity(activity, shareIntent, null)
    }

    private fun showDialog(formLabels: FormLabels, activity: Activity) {
        // The dialog is opened through BaseActivity's orientationManager. Any other activity only
        // logs a warning, and nothing is shown.
        val baseActivity = activity as? BaseActivity<*, *>
        if (baseActivity == null) {
            Timber.w("cannot show dialog with an activity that is not a BaseActivity")
            return
        }
        val showDialogNavigation = FragmentNavigation(fragmentClass = CustomDialogFragment::class.java, style = ActionType.ADD, args = formLabels)
        baseActivity.orientationManager.navigate(showDialogNavigation)
    }

    private fun showSnackbar(info: SnackbarMessage, activity: Activity) {
        with(activity) {
            // Prefers the app's coordinator layout so the snackbar can be anchored. Otherwise it
            // falls back to the window's content view.
            val view = findViewById<View>(R.id.coordinator) ?: findViewById<View>(android.R.id.content)
            // A snackbar with an action stays until it is dismissed, so the user can tap it. One
            // without an action goes away after the long duration.
            Snackbar.make(view, info.text, if (info.action != null) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
                .apply {
                    // Anchoring only works inside a CoordinatorLayout. Only in that case are the
                    // layout params cast and changed, pinning the bar to the top of
                    // snackbar_anchor.
                    if (view is CoordinatorLayout) {
                        (this.view.layoutParams as CoordinatorLayout.LayoutParams).apply {
                            anchorId = R.id.snackbar_anchor
                            anchorGravity = Gravity.TOP
                            gravity = Gravity.TOP
                        }.let { this.view.layoutParams = it }
                    }
                    val textView = this.view.findViewById<TextView>(R.id.snackbar_text)
                    textView.maxLines = 5

                    val color = LazyProviders.getResourceProvider().getColor(info.duration ?: android.R.color.darker_gray)

                    // Background tinting needs API 21 or later; older devices keep the default
                    // background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.view.backgroundTintList = ColorStateList.valueOf(color)
                    }

                    // dark backgrounds get white text
                    if (ColorHelper.luminance(color) < 0.5) textView.setTextColor(Color.WHITE)

                    // The action text uses the same luminance rule as the message text. Clicks go
                    // through onSnackbarActionClicked.
                    info.action?.let { action ->
                        if (ColorHelper.luminance(color) < 0.5) {
                            setActionTextColor(Color.WHITE)
                        }
                        setAction(action.text) { this@SnackbarHelper.onSnackbarActionClicked(this, action, it) }
                    }

                    show()
                    addCallback(
                        object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                            override fun onDismissed(snackbar: Snackbar, event: Int) {
                                // The check compares instances, so dismissing an older snackbar
                                // does not clear the reference to a newer one. The callback then
                                // removes itself.
                                if (this@SnackbarHelper.currentSnackbar == snackbar)
                                    this@SnackbarHelper.currentSnackbar = null
                                snackbar.removeCallback(this)
                            }
                        }
                    )
                    // Replaces any earlier reference without dismissing that snackbar.
                    currentSnackbar = this
                }
        }
    }

    private fun onSnackbarActionClicked(snackBar: Snackbar, action: FeedbackAction, view: View) {
        // The bar is dismissed before the callback runs, so it is already closing whatever the
        // callback does.
        snackBar.dismiss()

        action.callback?.invoke()
    }

    private fun showToast(message: ToastMessage, activity: Activity) {
        Toast.makeText(activity, message.text, Toast.LENGTH_LONG).show()
    }

    fun dismissSnackbar() {
        currentSnackbar?.dismiss()
    }

    fun showMessage(info: FeedbackMessage, activity: Activity) {
        // Views and toasts must be touched on the main thread, so the dispatch is wrapped whatever
        // thread showMessage is called from.
        ActivityUtils.runOnMainThread {
            when (info) {
                is SnackbarMessage -> showSnackbar(info, activity)
                is ToastMessage -> showToast(info, activity)
                is FormLabels -> showDialog(info, activity)
                is ShareMessage -> shareContent(info, activity)
            }
        }
    }
}
