/*
 * bindPlayer decides from the bound data whether a new player is needed and picks the clip id and
 * title. It then builds the environment and the player, attaches the state reporter, the tracker
 * and the playlist loader, and loads the content. Finally it hands the player back through
 * callbacks. setupPlayer and setResizeMode forward every argument unchanged. The other adapters
 * act on the view or on its current oasisPlayer.
 */
package app.player

import ads.session.ContentResource
import ads.session.OasisEnvironment
import ads.session.OasisPlayer
import ads.session.PlayerConfiguration
import ads.session.PlaylistProvider
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import de.renmezo.galileo.service.models.wordpress.CustomNextTopic
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.SingleChallenge
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.tracker.VideoStyle
import de.renmezo.galileo.util.ContentResourceListener
import de.renmezo.galileo.util.PlayerStateReporter
import de.renmezo.galileo.util.bindings.OasisResizeModes
import de.renmezo.oasisplayer.widget.video.PlayerView
import de.renmezo.oasisplayer.widget.video.layout.ResizeMode

/** Binding adapters that put a player into a PlayerView and set up the view. */
object PlayerHelper {
    /**
     * Used only when no PlayerConfiguration is bound.
     */
    private const val CONFIG_ID = "galileo-android"

    /**
     * While [ready], builds a player for the clip of the topic, next topic, challenge or video (in that order) and
     * loads it, unless the view already has [player]; teasers play muted with the lowest bandwidth.
     */
    @JvmStatic
    fun bindPlayer(
        view: PlayerView, ready: Boolean, configuration: PlayerConfiguration?, topic: CustomTopic?,
        nextTopic: CustomNextTopic?, challenge: SingleChallenge?, video: Video?, teaserOnly: Boolean, style: VideoStyle?,
        callbacks: PlayerEventCallbacks?, adapter: PlayerBindingAdapter?, player: OasisPlayer?,
        playlistProvider: PlaylistProvider?, contentListener: ContentResourceListener?,
    ) {
        // A rebind that carries the player already attached to the view creates nothing new. A
        // null player always leads to a new build.
        if (!ready || (player != null && view.oasisPlayer === player)) return
        // The video still supplies the content type, the poster and the age rating below, even
        // when a topic, next topic or challenge provides the clip.
        val (clipId, title) = when {
            topic != null -> topic.getClipId(teaserOnly) to topic.title
            nextTopic != null -> (nextTopic.teaserClipId ?: 0) to nextTopic.title
            challenge != null -> challenge.getClipId(teaserOnly) to challenge.title
            else -> (video?.clipId ?: 0) to video?.title
        }
        // A missing clip id maps to 0, so a zero or negative id returns before any player is
        // created.
        if (clipId <= 0) return
        // A bound configuration is used unchanged, so the minimum-bandwidth setting for teasers
        // applies only to the default configuration.
        val environment = OasisEnvironment(view.context, configuration ?: PlayerConfiguration(CONFIG_ID, forceMinBandwidth = teaserOnly))
        val oasisPlayer = OasisPlayer(environment).apply {
            setActivity(view.context.activity())
            setPlayerView(view)
            // The reporter turns player state into the adapter's callbacks.
            adapter?.let { addUi(PlayerStateReporter(it)) }
            contentListener?.let { addTracker(it.eventListener) }
            contentLoader = playlistProvider
            if (teaserOnly) mute()
            // The clip id is passed as a string, so clip 123 loads the id "123".
            loadContent(
                ContentResource(
                    id = clipId.toString(), title = title, contentType = video?.contentType, poster = video?.imageUrl,
                    ageRestriction = video?.fsk,
                )
            )
        }
        // Called after loadContent has been issued, so the receiver gets a player that is already
        // loading.
        callbacks?.onPlayerReady(oasisPlayer)
    }

    @JvmStatic
    fun setupPlayer(
        view: PlayerView, ready: Boolean, configuration: PlayerConfiguration?, topic: CustomTopic?,
        nextTopic: CustomNextTopic?, challenge: SingleChallenge?, video: Video?, teaserOnly: Boolean, style: VideoStyle?,
        callbacks: PlayerEventCallbacks?, adapter: PlayerBindingAdapter?, player: OasisPlayer?,
        playlistProvider: PlaylistProvider?, contentListener: ContentResourceListener?,
    ) = bindPlayer(view, ready, configuration, topic, nextTopic, challenge, video, teaserOnly, style, callbacks, adapter, player,
        playlistProvider, contentListener)

    /** A mode from [OasisResizeModes]; 16:9, or 1:1 for the 1:1-in-16:9 mode outside landscape. */
    @JvmStatic
    fun applyResizeMode(view: PlayerView, resizeMode: Int) {
        // Read from the current resources on each call, so a binding after a rotation picks the
        // matching ratio.
        val landscape = view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        view.setResizeMode(
            when (resizeMode) {
                // Every other mode, including the 1:1-in-16:9 one, fits the video inside the view.
                OasisResizeModes.FIT_WIDTH -> ResizeMode.FixedWidth
                OasisResizeModes.FIT_HEIGHT -> ResizeMode.FixedHeight
                else -> ResizeMode.Fit
            }
        )
        // The 1:1-in-16:9 mode in portrait gives 1.0. In landscape, and for every other mode, the
        // ratio is 16/9, about 1.78.
        view.setAspectRatio(if (resizeMode == OasisResizeModes._1_1_IN_16_9_HACK && !landscape) 1f else 16f / 9f)
    }

    @JvmStatic
    fun setResizeMode(view: PlayerView, resizeMode: Int) = applyResizeMode(view, resizeMode)

    @JvmStatic
    fun setDefaultUiVisible(view: PlayerView, visible: Boolean) {
        view.showDefaultUi = visible
    }

    @JvmStatic
    fun setMuted(view: PlayerView, muted: Boolean) {
        // Does nothing until a player is attached to the view.
        view.oasisPlayer?.run { if (muted) mute() else unmute() }
    }

    /** Shows the player's controls while loading. */
    @JvmStatic
    fun setLoading(view: PlayerView, loading: Boolean) {
        // false does not hide the controls; they stay as the player leaves them.
        if (loading) view.defaultUi?.requestVisibility(true)
    }

    @JvmStatic
    fun setViewEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    @JvmStatic
    fun clearText(view: TextView, clear: Boolean) {
        // Only true clears the text; false leaves it as it is.
        if (clear) view.text = null
    }

    /**
     * Unwraps ContextWrapper layers recursively until it finds an Activity. A context that is
     * neither returns null.
     */
    private fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()
}
