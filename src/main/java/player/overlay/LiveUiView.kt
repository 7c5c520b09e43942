/*
 * A live-stream overlay view that redraws itself from each OasisUiState passed to setState, using
 * an inflated view binding. Its buttons act only through the oasisUiView property, so clicks do
 * nothing until that property is assigned.
 */
package player.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LiveUiViewBinding
import de.renmezo.oasisplayer.R.drawable as ResourceIds

class LiveUiView : ConstraintLayout, PlayerUiView
{
	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
	
	private val binding = LiveUiViewBinding.inflate(LayoutInflater.from(context), this)

	var oasisUiView: OasisUiView? = null

	init
	{
		binding.backToLiveButton.setOnClickListener()
		{
			oasisUiView?.actions?.seekTo(0.0)
			oasisUiView?.actions?.play()
		}

		binding.fullscreenButton.setListener()
		{ 
			oasisUiView?.setFullscreen(it)
		}
	}
	
	override fun setState(state: OasisUiState)
	{
		bindFullscreen(state)
		bindLiveButton(state)
		bindTimeshift(state)
	}
	override fun isLive(): Boolean =	true
	
	private fun bindTimeshift(state: OasisUiState)
	{
		// At the live edge the timeshift label is hidden. Otherwise it is shown only for a
		// non-null timeshift, and a null value leaves the label as it was.
		if (state.isLiveEdge)
		{
			binding.timeshift.visibility = GONE
		}
		else
		{
			state.timeshift?.let()
			{
				val value = it.toDouble()
				binding.timeshift.visibility = VISIBLE
				binding.timeshift.text = TimeFormatter.formatRemaining(value)
			}
		}
	}
	
	private fun bindFullscreen(state: OasisUiState)
	{
		val value = state.isFullscreen
		// Hidden whenever the configuration asks for it, even in fullscreen; with no oasisUiView
		// the button stays visible.
		binding.fullscreenButton.visibility = if (oasisUiView?.configuration?.hideFullscreenButton == true) GONE else VISIBLE
		binding.fullscreenButton.isFullscreen = value
	}
	
	private fun bindLiveButton(state: OasisUiState)
	{
		// Chromecast playback is treated like the live edge: it shows the red icon and hides the
		// back-to-live button. The view's tag records which icon is shown.
		if (state.isLiveEdge || state.isChromecast)
		{
			binding.backToLiveButton.visibility = GONE
			binding.thumbnail.setImageDrawable(resources.getDrawable(ResourceIds.liveRed))
			tag = "live_red"
		}
		else
		{
			binding.backToLiveButton.visibility = VISIBLE
			binding.thumbnail.setImageDrawable(resources.getDrawable(ResourceIds.liveGrey))
			tag = "live_grey"
		}
	}
}
