/*
 * Shows the player's error state as an overlay. The title carries the error type key, and the
 * message comes either from the youth protection age or from the error type's display text.
 * setState is the entry point: each call rewrites all text, and the text is cleared when no error
 * is set. The fullscreen button forwards toggles to the attached OasisUiView, whose configuration
 * also decides whether the button is shown.
 */
package player.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ErrorViewBinding
import de.renmezo.oasisplayer.error.YouthProtectionError
import de.renmezo.oasisplayer.R.string as AdStrings
import de.renmezo.oasisplayer.R.color as ColorRes
import de.renmezo.oasisplayer.R.dimen as DimenRes

class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerUiView {
    private val binding: ErrorViewBinding
    /**
     * Assigned from outside; while it is null, button taps do nothing and the button stays
     * visible.
     */
    var oasisUiView: OasisUiView? = null

    init {
        binding = ErrorViewBinding.inflate(LayoutInflater.from(context), this)

        val padding = resources.getDimension(DimenRes.errorViewPadding).toInt()
        setPadding(padding, padding, padding, padding)

        setBackgroundColor(resources.getColor(ColorRes.errorViewBackground))

        binding.errorFullscreenButton.setListener { oasisUiView?.setFullscreen(it) }
    }

    override fun setState(state: OasisUiState) {
        showError(state)
    }

    override val isInteractive = false

    private fun showError(playerState: OasisUiState) {
        val error = playerState.error

        if (error != null) {
            binding.errorGroup.visibility = View.VISIBLE
            binding.errorTitle.text = resources.getString(AdStrings.errorTitleFormat, error.type.key)

            if (error is YouthProtectionError) {
                // Age 18 gets its own text; any other age, or no age, falls back to the generic
                // message.
                binding.errorMessage.text = when(error.age) {
                    18 -> context.getString(AdStrings.youthProtectionMessageAge18)
                    null -> context.getString(AdStrings.youthProtectionMessage)
                    else -> context.getString(AdStrings.youthProtectionMessage)
                }
            }
            else {
                // The following line remove text after the first \n\n
                val displayMessage = error.type.getDisplayMessage(context)
                val shortMessageDE = displayMessage.substringBefore ("\n\n")
                // Every remaining line break is doubled
                val messageForAllOtherLanguages = shortMessageDE.replace("\n","\n\n")

                // Example: "A\nB\n\nDetails" is cut to "A\nB" and shown as "A\n\nB".
                binding.errorMessage.text = messageForAllOtherLanguages
            }
        } else {
            binding.errorGroup.visibility = View.GONE

            // Cleared so that old text does not linger behind the hidden group.
            binding.errorTitle.text = null
            binding.errorMessage.text = null
        }

        updateFullscreenButton(playerState)
    }

    private fun updateFullscreenButton(playerState: OasisUiState) {
        val isFullscreen = playerState.isFullscreen

        binding.errorFullscreenButton.visibility =
                if (oasisUiView?.configuration?.hideFullscreenButton != true) View.VISIBLE
                else View.GONE

        // Update fullscreen button
        binding.errorFullscreenButton.isFullscreen = isFullscreen
    }
}
