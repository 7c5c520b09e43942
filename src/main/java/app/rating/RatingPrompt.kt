/*
 * Shows a three-button dialog asking the user to rate the app and records the answer in a stored
 * preference that starts as true. Choosing to rate or choosing not to rate stores false, while
 * skipping leaves the stored value unchanged. Only the rate button goes on to open the store.
 */
package app.rating

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import de.cellular.galileo.R
import de.renmezo.galileo.util.createPreferenceProperty

import app.core.AppContextHolder

object RatingPrompt {
    /**
     * The value is read and written through the preference delegate; the context is fetched once,
     * when the object is first accessed.
     */
    private var shouldAskUserForRating by createPreferenceProperty(
        AppContextHolder.getContext(),
        "KEY_SHOULD_ASK_USER_FOR_RATING",
        true
    )

    private fun openPlayStore(activity: Activity) {
        val appPackageName = "com.example.app"
        try {
            // The market scheme targets an installed store app; if nothing can handle it,
            // startActivity throws ActivityNotFoundException and the store's web page is opened
            // instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (e: ActivityNotFoundException) {
            // No store app installed, open the store website instead
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    fun showRatingDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_rating_dialog_title)
            .setMessage(R.string.app_rating_dialog_msg)
            .setPositiveButton(R.string.app_rating_dialog_rate) { dialog, which ->
                shouldAskUserForRating = false
                dialog.dismiss()
                openPlayStore(activity)
            }
            .setNeutralButton(R.string.app_rating_dialog_dont_rate) { dialog, which ->
                shouldAskUserForRating = false
                dialog.dismiss()
            }
            .setNegativeButton(R.string.app_rating_dialog_skip_rating) { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }
}
