/*
 * Groups optional FairPlay, PlayReady and Widevine settings, each defaulting to null.
 */
package ads.session

data class VideoSourceDrm(
    val fairplay: FairPlayConfig? = null,
    val playready: PlayReadyConfig? = null,
    val widevine: WidevineConfig? = null
)
