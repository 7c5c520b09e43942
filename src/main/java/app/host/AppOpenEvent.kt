package app.host

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the clickthrough targets (e.g. an ad's landing page) that the player core hands over. */
object AppOpenEvent {
    fun createCallbackHandler(context: Context): (String?) -> Unit = { url ->
        url?.takeIf { it.isNotBlank() }?.let {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
