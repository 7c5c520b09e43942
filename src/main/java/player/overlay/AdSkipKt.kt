package player.overlay

var skippedAdCounter: Int = 0

/**
 * Forces the ad to be skipped if these actions are a [UiProvider.AdPlaybackHandler].
 */
fun PlayerActions.forceSkippingAds() {
    (this as? UiProvider.AdPlaybackHandler)?.forceSkip()
}
