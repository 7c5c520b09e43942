/*
 * Opens the simple video detail fragment from the init Bundle. It prefers a Gson-encoded video and
 * falls back to a parcelable ContentIdentifier, showing a placeholder when neither is usable.
 */
package app.videoplayer

import android.os.Bundle
import com.google.gson.Gson
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailFragment
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import navigation.FragmentNavigation
import navigation.FragmentRequest
import org.koin.core.component.inject
import app.consent.BaseViewModel

class SimpleVideoDetailRouter : BaseViewModel() {

	companion object {
		internal const val argVideoJson = "argVideo"
	}

	private val gson: Gson by inject()

	override fun onInit(args: Any?) {
		super.onInit(args)

		val bundle = when {
			args !is Bundle -> return showPlaceholder()
			else -> args
		}
		val argsOrBundle = when {
			// When both keys are present, the JSON video wins and is decoded to VideoWithStyle.
			bundle.containsKey(argVideoJson) -> gson.fromJson(bundle.getString(argVideoJson), VideoWithStyle::class.java)
			else -> bundle.getParcelable<ContentIdentifier>("contentIdentifier") ?: return showPlaceholder()
		}

		// The decoded object itself becomes the fragment's args, and the fragment is added rather
		// than replacing the current one.
		parent.showScreen(
			FragmentNavigation(
				SimpleVideoDetailFragment::class.java,
				style = FragmentRequest.ActionType.ADD,
				args = argsOrBundle
			)
		)
	}
}
