package de.renmezo.galileo.util.bindings

/**
 * Use this call to get status data from the playerApi after it has been passed using
 * [PlayerApiCreatedListener.onPlayerApiCreated]
 */
abstract class PlayerApiCallbackListener {

    /**
     *  Is called as soon as the video stream has started
     **/
    abstract fun onContentStart()

    /**
     * Is called whenever the currentPlayerPosition changes
     *
     * @param positionMs The updated player position in milliseconds
     * @param bufferMs The updated player buffer in milliseconds
     * @param durationMs The updated player duration in milliseconds
     */
    open fun onPositionUpdated(positionMs: Long?, bufferMs: Long?, durationMs: Long?) {}

    /**
     * Is called whenever the UI visibility changes
     */
    open fun onUiVisibilityChanged() {}

    /**
     * Is called whenever the UI toggles between fullscreen and minscreen
     */
    open fun onFullscreenToggled() {}

    /**
     * Is called whenever the video is paused
     */
    open fun onVideoPaused() {}

    /**
     * Is called whenever the video starts or continues
     */
    open fun onVideoResumed() {}

    /**
     * Is called whenever the video has finished
     */
    open fun onVideoFinished() {}

}
