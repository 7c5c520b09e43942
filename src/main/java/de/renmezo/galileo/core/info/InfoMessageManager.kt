/*
 * Shows an InformationData on the UI thread through the channel its subtype selects: snackbar,
 * toast, dialog fragment or share intent. Dialogs need a BaseActivity, whose orientationManager
 * adds a CustomDialogFragment with the data as its argument; any other activity only gets a logged
 * warning. The last snackbar shown is kept so that dismissAllSnackbars can close it.
 */
package de.renmezo.galileo.core.info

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
import androidx.core.graphics.ColorUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.util.extensions.uiThread
import de.renmezo.galileo.util.colors
import navigation.FragmentNavigation
import navigation.FragmentRequest
import timber.log.Timber

class InfoMessageManager {

    /**
     * Null until a snackbar is shown, and again after that snackbar is dismissed.
     */
    private var currentSnackbar: Snackbar? = null

    /**
     * Reaches only the most recent snackbar; an older one that a newer snackbar replaced is not
     * dismissed here.
     */
    fun dismissAllSnackbars() {
        currentSnackbar?.dismiss()
    }

    fun displayInfo(info: InformationData, activity: Activity) {
        uiThread {
            when (info) {
                is SnackbarInformationData -> {
                    showSnackbar(info, activity)
                }
                is ToastInformationData -> {
                    showToast(info, activity)
                }
                is DialogInformationData -> {
                    // TextInputDialogInformationData also lands here, because it extends
                    // DialogInformationData.
                    showDialog(info, activity)
                }
                is ShareIntentInformationData -> {
                    shareInformation(info, activity)
                }
            }
        }
    }

    private fun showDialog(info: DialogInformationData, activity: Activity) {
        (activity as? BaseActivity<*, *>)
                ?.also { it.orientationManager.navigate(FragmentNavigation(
                        fragmentClass = CustomDialogFragment::class.java,
                        args = info,
                        style = FragmentRequest.ActionType.ADD)) }
                ?: Timber.w("cannot show dialog with an activity that is not a BaseActivity")
    }

    private fun showToast(info: ToastInformationData, activity: Activity) {
        Toast.makeText(activity, info.text, Toast.LENGTH_LONG).show()
    }

    private fun showSnackbar(info: SnackbarInformationData, activity: Activity) {
        // Prefers the coordinator view so the snackbar can be anchored, and falls back to the
        // content root.
        val view = activity.findViewById<View>(R.id.coordinator)
                ?: activity.findViewById(android.R.id.content)
        // A snackbar with an action stays until it is dismissed, so the user can still tap the
        // action; without one it uses the long timeout.
        val snackbar = Snackbar.make(
                view,
                info.text,
                if (info.action != null) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)

        if (view is CoordinatorLayout) {
            // Anchoring needs CoordinatorLayout params; it places the snackbar relative to the
            // snackbar_anchor view, with top gravity.
            val snackbarLayoutParams = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
            snackbarLayoutParams.setAnchorId(R.id.snackbar_anchor)
            snackbarLayoutParams.anchorGravity = Gravity.TOP
            snackbarLayoutParams.gravity = Gravity.TOP
            snackbar.view.layoutParams = snackbarLayoutParams
        }

        snackbar.view.findViewById<TextView>(R.id.snackbar_text).apply {
            maxLines = 5
        }

        // calculate background color
        val backgroundColor = colors.get(info.colorRes ?: android.R.color.darker_gray)
        // The background tint is set only on API 21 and above; older devices keep the default
        // background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(backgroundColor)
        }

        // Adjust text and action text color to background
        if (ColorUtils.calculateLuminance(backgroundColor) < 0.5) {
            // Dark backgrounds (luminance under 0.5, e.g. pure black at 0.0) get white text for
            // contrast; light ones keep the default text color.
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).apply {
                setTextColor(Color.WHITE)
            }
        }

        info.action?.also { action ->
            if (ColorUtils.calculateLuminance(backgroundColor) < 0.5) {
                snackbar.setActionTextColor(Color.WHITE)
            }

            // A tap always dismisses the snackbar first, then runs onClick if it is set.
            snackbar.setAction(action.text) {
                snackbar.dismiss()
                action.onClick?.invoke()
            }
        }

        snackbar.show()
        // The callback removes itself after the first dismissal.
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(snackbar: Snackbar, event: Int) {
                // Clears the reference only if no newer snackbar has replaced this one in the
                // meantime.
                if (currentSnackbar == snackbar) {
                    currentSnackbar = null
                }
                snackbar.removeCallback(this)
            }
        })

        currentSnackbar = snackbar
    }

    private fun shareInformation(shareIntentInformationData: ShareIntentInformationData, activity: Activity) {
        val sendIntent = Intent()
        // The intent takes the data's action and MIME type, ACTION_SEND and text/plain by default;
        // a subject is added only when it is non-null.
        sendIntent.action = shareIntentInformationData.action

        shareIntentInformationData.subject?.let { sendIntent.putExtra(Intent.EXTRA_SUBJECT, it) }

        sendIntent.putExtra(Intent.EXTRA_TEXT, shareIntentInformationData.text)
        sendIntent.type = shareIntentInformationData.type

        ContextCompat.startActivity(activity, sendIntent, null)
    }
}
