/*
 * Builds the player widget from an inflated layout: it looks up the content container, the
 * aspect-ratio video container and the surface view, adds a subtitle view, and reads the
 * showDefaultUi attribute to decide whether an OasisUiView is created. Assigning oasisPlayer moves
 * the default UI from the old player to the new one, or resets the UI when the player is cleared.
 * Ad controls, a black shutter and default or chameleon controls are added to the content
 * container only on demand. Fullscreen changes go to the player, and aspect ratio and resize mode
 * go to the video container.
 */
package de.renmezo.oasisplayer.widget.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.SubtitleView
import de.renmezo.oasisplayer.widget.video.layout.OasisAspectRatioFrameLayout
import de.renmezo.oasisplayer.widget.video.layout.ResizeMode
import de.renmezo.oasisplayer.chameleon.ChameleonView
import de.renmezo.oasisplayer.chameleon.UiInterface
import de.renmezo.oasisplayer.widget.control.AdControlsView
import de.renmezo.oasisplayer.widget.control.DefaultControlsView
import ads.session.OasisPlayer
import kotlin.jvm.JvmOverloads
import de.renmezo.oasisplayer.R.layout as LayoutIds
import de.renmezo.oasisplayer.R.styleable as SessionResumeEvent
import de.renmezo.oasisplayer.R.id as ViewIds
import player.overlay.OasisUiView
import player.overlay.emptyUiState as getDefaultState

open class PlayerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FullscreenView(context, attrs, defStyleAttr) {

    var defaultUi: OasisUiView? = null
            private set
    var oasisPlayer: OasisPlayer? = null
        internal set(player) {
            // Identity check, so assigning the same player again does not remove and re-add the UI
            // or reset its age restriction.
            if (field === player) {
                // already set
                return
            }
            val oldPlayer = field
            field = player
            // Only a created default UI is moved; its age restriction is reset on every real
            // player change.
            defaultUi?.let { ui ->
                oldPlayer?.removeUi(ui)
                ui.resetAgeRestriction()
                if (player != null) {
                    player.addUi(ui)
                } else {
                    // no player left, reset the UI to its default state
                    ui.setState(getDefaultState())
                }
            }
        }
    internal val containerView: FrameLayout
    internal val videoContainer: OasisAspectRatioFrameLayout
    internal val playerSurfaceView: OasisPlayerSurfaceView
    internal lateinit var subtitleView: SubtitleView
        private set
    val adControlsView: AdControlsView by lazy { AdControlsView(context).also { containerView.addView(it) } }
    /**
     * Inserted at child index 1 of the container, directly above its first child.
     */
    val shutterView: View by lazy { View(context).also { it.setBackgroundColor(Color.BLACK); containerView.addView(it, 1) } }
    var controlsView: DefaultControlsView? = null
        private set
    private var uiInterface: UiInterface? = null

    fun getUiInterface(): UiInterface? = uiInterface

    fun createDefaultControls(chameleon: Boolean) {
        // Only one kind of controls is ever created, so a later call is a no-op even with a
        // different chameleon flag.
        if (controlsView != null || uiInterface != null) return
        if (chameleon) uiInterface = ChameleonView(context).also { containerView.addView(it) }
        else controlsView = DefaultControlsView(context).also { containerView.addView(it) }
    }

    var showDefaultUi: Boolean
        get() {
            return defaultUi != null
        }
        set(value) {
            // Avoids adding a second OasisUiView when true is set twice, or removing when already
            // absent.
            if (value == showDefaultUi) {
                return
            }
            if (value) {
                createDefaultUi()
            } else {
                removeDefaultUi()
            }
        }

    init {
        inflate(context, LayoutIds.player_view, this)

        containerView = requireViewById(ViewIds.player_view_content_container)
        videoContainer = requireViewById(ViewIds.video_container)
        playerSurfaceView = requireViewById(ViewIds.surface_view)
        createSubtitleView()

        val array = context.obtainStyledAttributes(attrs, SessionResumeEvent.PlayerView)
        val showDefaultUi = array.getBoolean(SessionResumeEvent.PlayerView_showDefaultUi, false)
        array.recycle()
        // Runs after the properties above are initialised, so defaultUi starts as null;
        // oasisPlayer is still null here, so a UI created now is only registered with a player
        // once one is assigned.
        this.showDefaultUi = showDefaultUi
    }

    private fun createDefaultUi() {
        val ui = OasisUiView(context)
        containerView.addView(ui)
        defaultUi = ui

        // Registers the UI right away if a player is already set; otherwise the oasisPlayer setter
        // adds it later.
        oasisPlayer?.addUi(ui)
    }

    private fun createSubtitleView() {
        val rootLayout = requireViewById<ViewGroup>(ViewIds.subtitle_container)

        val subtitleView = SubtitleView(context)
        subtitleView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        rootLayout.addView(subtitleView)

        this.subtitleView = subtitleView
    }

    private fun removeDefaultUi() {
        // The UI is unregistered from the player before its view is removed from the container.
        defaultUi?.let { ui ->
            oasisPlayer?.removeUi(ui)
            containerView.removeView(ui)
        }
        defaultUi = null
    }

    override fun onEnterFullscreen() {
        super.onEnterFullscreen()
        oasisPlayer?.setFullscreen(true)
    }

    override fun onLeaveFullscreen() {
        super.onLeaveFullscreen()
        oasisPlayer?.setFullscreen(false)
    }

    internal fun setAspectRatio(aspectRatio: Float) {
        videoContainer.videoAspectRatio = aspectRatio
    }

    fun setResizeMode(resizeMode: ResizeMode) {
        videoContainer.resizeMode = resizeMode
    }

}
