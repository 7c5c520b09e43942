/*
 * Reports one playback session at a time to the Conviva client. The constructor checks the
 * configuration and builds the Client. startSession creates a Conviva session and stores it in
 * sessionData, and every other public method works on that stored session, or logs and returns
 * when there is none. The player state manager is attached to the session only after setExoPlayer
 * has supplied a measure interface and setMediaInfo has set metadata, and only while no ad runs.
 * Because setExoPlayer, setMediaInfo and stopAd each call attachPlayerIfNeeded, the first two may
 * come in either order. startAd detaches the player, stopSession releases everything and clears
 * sessionData, and Conviva exceptions are logged rather than rethrown.
 */
package de.renmezo.oasisplayer.tracking.conviva

import android.annotation.SuppressLint
import android.content.Context

import com.conviva.api.AndroidSystemInterfaceFactory
import com.conviva.api.Client
import com.conviva.api.ClientSettings
import com.conviva.api.ConvivaException
import com.conviva.api.SystemFactory
import com.conviva.api.SystemSettings
import com.conviva.api.player.IClientMeasureInterface
import com.conviva.api.player.PlayerStateManager
import com.google.android.exoplayer2.ExoPlayer

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.input.VideoSource
import de.renmezo.commons.network.NetworkUtil
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.config.OasisConfiguration
import de.renmezo.oasisplayer.config.model.ConvivaConfiguration
import de.renmezo.oasisplayer.player_api.OasisPlayer

import timber.log.Timber

/**
 * Throws OasisConfigurationException when customerKey or appName is missing, so a tracker never
 * exists without a client.
 */
class ConvivaTracker @Throws(OasisConfiguration.OasisConfigurationException::class) constructor(
                     config: ConvivaConfiguration,
                     private val context: Context,
                     private val appVersion: String?) {
  enum class StreamType {
    LiveStream,
    VideoOnDemand,
    Unknown;

    /**
     * Maps each value one-to-one onto the Conviva enum; Unknown becomes UNKNOWN rather than
     * defaulting to VOD.
     */
    fun toConvivaStreamType(): com.conviva.api.ContentMetadata.StreamType = when(this) {
      VideoOnDemand -> com.conviva.api.ContentMetadata.StreamType.VOD
      LiveStream -> com.conviva.api.ContentMetadata.StreamType.LIVE
      Unknown -> com.conviva.api.ContentMetadata.StreamType.UNKNOWN
    }
  }

  /**
   * Built once in init and used for every session this tracker creates.
   */
  private val client: Client
  private val appName: String
  /**
   * Null means no session; only a successful startSession sets it and only stopSession clears it,
   * which is what hasActiveSession reports.
   */
  private var sessionData: SessionData? = null

  val hasActiveSession: Boolean
    get() = sessionData != null

  init {
    val systemSettings = SystemSettings().apply {
      // Conviva logs warnings only when Oasis logging is on, otherwise only errors.
      logLevel = if (OasisPlayer.isLogEnabled()) SystemSettings.LogLevel.WARNING else SystemSettings.LogLevel.ERROR
      allowUncaughtExceptions = false
    }
    // Both required values are checked before any Conviva object is built, so a failing config
    // creates nothing.
    if (config.customerKey == null) {
      Timber.e("Cannot initialize Conviva: missing customerKey.")
      throw OasisConfiguration.OasisConfigurationException("Cannot initialize Conviva: missing customerKey.")
    }
    if (config.appName == null) {
      Timber.e("Cannot initialize Conviva: missing appName.")
      throw OasisConfiguration.OasisConfigurationException("Cannot initialize Conviva: missing appName.")
    }
    // The null case has already thrown above.
    appName = config.appName!!

    val clientSettings = ClientSettings(config.customerKey).apply {
      // The gateway is overridden only when configured; otherwise ClientSettings keeps its own
      // default.
      if (config.gatewayUrl != null) {
        gatewayUrl = config.gatewayUrl
      }
    }

    val si = AndroidSystemInterfaceFactory.buildSecure(context)
    val factory = SystemFactory(si, systemSettings)
    client = Client(clientSettings, factory)

    Timber.d("Successfully initialized Conviva client!")
  }

  fun startSession(clipId: String, title: String) {
    Timber.v("startSession : $clipId $title")
    // A second start is ignored rather than replacing the running session; callers must
    // stopSession first.
    if (sessionData != null) {
      Timber.e("Cannot start a new session before stopping the previous one!")
      return
    }
    // createSession returns null when Conviva throws, leaving sessionData null and
    // hasActiveSession false.
    val sessionData = createSession(client.playerStateManager, clipId, title)
    if (sessionData != null) {
      this@ConvivaTracker.sessionData = sessionData
      Timber.d("Conviva session started.")
    }
  }

  fun setExoPlayer(exoPlayer: ExoPlayer) {
    Timber.v("setPlayer : $exoPlayer")
    val sessionData = sessionData ?: run {
      Timber.w("Cannot set media info without active session!")
      return
    }

    // Detaching first clears isPlayerAttached, so the attachPlayerIfNeeded call below attaches
    // again with the new interface.
    detachPlayerIfNeeded(sessionData)
    if (sessionData.measureInterface != null) {
      Timber.d("Player interface already exists in this session. Replacing it.")
    }

    val icmi = createAndSetUpMeasureInterface(exoPlayer, sessionData.playerStateManager) ?: return
    sessionData.measureInterface = icmi

    if (sessionData.measureInterface == null) {
        Timber.w("Could not set the Conviva measure interface!")
        return
      }
    attachPlayerIfNeeded(sessionData)
  }

  fun setMediaInfo(videoSource: VideoSource, oasisMetadata: ContentMetadata, streamType: StreamType, clientAccessToken: String?, lifecycleId: String) {
    Timber.v("setMediaInfo()")
    val sessionData = sessionData ?: run {
      Timber.w("Cannot set media info without active session!")
      return
    }
    // Fills the metadata object that createSession built and already holds the common tags, then
    // pushes the whole object to the client.
    insertMediaMetadata(sessionData.convivaMetadata, sessionData.clipId, videoSource, oasisMetadata, streamType, clientAccessToken, lifecycleId)
    client.updateContentMetadata(sessionData.sessionId, sessionData.convivaMetadata)
    // One of the attach conditions; nothing resets it during a session.
    sessionData.isMediaInfoSet = true

    attachPlayerIfNeeded(sessionData)

    Timber.d("Conviva metadata updated.")
  }

  fun stopSession() {
    Timber.v("stopSession()")
    val sessionData = sessionData ?: run {
      Timber.w("Called stop session without active session!")
      return
    }
    // Detaches and releases Conviva resources before forgetting the session, so the next
    // startSession starts clean.
    clearSession(sessionData)
    this@ConvivaTracker.sessionData = null
    Timber.d("Conviva session stopped.")
  }

  fun startAd(adPosition: AdEvent.AdRollType?) {
    Timber.v("startAd()")
    val sessionData = sessionData ?: run {
      Timber.e("Cannot start an ad before starting a main session!")
      return
    }

    // Ads do not nest: a second startAd before stopAd is ignored.
    if (sessionData.isAdRunning) {
      Timber.e("Cannot start an ad because the previous ad has not been stopped!")
      return
    }
    // The player stays detached for the ad; attachPlayerIfNeeded refuses while isAdRunning is
    // true, and stopAd attaches it again.
    detachPlayerIfNeeded(sessionData)
    try {
      client.adStart(sessionData.sessionId,
              Client.AdStream.SEPARATE,
              Client.AdPlayer.SEPARATE,
              adPosition.toConvivaAdPosition())
    } catch (e: ConvivaException) {
      Timber.e(e)
    }
    // Set even when adStart threw, so the later stopAd still calls adEnd and reattaches.
    sessionData.isAdRunning = true
    Timber.d("Conviva ad started.")
  }

  fun stopAd() {
    Timber.v("stopAd()")
    val sessionData = sessionData
    // Covers both no session and no running ad, so stopAd without startAd does nothing.
    if (sessionData == null || !sessionData.isAdRunning) {
      Timber.w("Called stop ad without active ad!")
      return
    }
    try {
      client.adEnd(sessionData.sessionId)
    } catch (e: ConvivaException) {
      Timber.e(e)
    }
    sessionData.isAdRunning = false
    attachPlayerIfNeeded(sessionData)
    Timber.d("Conviva ad session stopped.")
  }

  fun reportError(error: OasisError) {
    // Timber.e returns Unit, which lets it serve as the return value; the message reads "Code: 42.
    // Message: timeout" for code 42 and message "timeout", always at FATAL severity.
    val data = sessionData ?: return Timber.e("Trying to reportError with null sessionData")
    client.reportError(data.sessionId, "Code: ${error.code}. Message: ${error.message}", Client.ErrorSeverity.FATAL)
  }

  private fun createSession(playerStateManager: PlayerStateManager, clipId: String, title: String): SessionData? {
    val contentInfo = com.conviva.api.ContentMetadata().apply {
      // For clipId "123" and title "News" the asset name is "[123] News".
      assetName = "[$clipId] $title"
      // The custom map starts empty here; insertCommonMetadata and later insertMediaMetadata add
      // to the same map.
      custom = LinkedHashMap()
      insertCommonMetadata(this)
    }
    return try {
      val sessionId = client.createSession(contentInfo)
      // SessionData exists only after Conviva returned a session id.
      SessionData(sessionId, playerStateManager, contentInfo, clipId)
    } catch (e: ConvivaException) {
      Timber.e(e)
      null
    }
  }

  private fun clearSession(sessionData: SessionData) {
    // The order is detach, remove the measure interface, then release the state manager and clean
    // up the session id.
    detachPlayerIfNeeded(sessionData)
    if (sessionData.measureInterface != null) {
      sessionData.playerStateManager.removeClientMeasureInterface()
      sessionData.measureInterface = null
    }

    try {
      client.releasePlayerStateManager(sessionData.playerStateManager)
      client.cleanupSession(sessionData.sessionId)
    } catch (e: ConvivaException) {
      Timber.e(e)
    }
  }

  @SuppressLint("VisibleForTests")
  private fun createAndSetUpMeasureInterface(exoPlayer: ExoPlayer, playerStateManager: PlayerStateManager): IClientMeasureInterface {
    // Create the Interface object
    val cvepi = CVExoPlayerInterface(playerStateManager, exoPlayer, null)
    // Sets playerVersion on the state manager to the same VERSION that is sent as the
    // playerVersion tag.
    playerStateManager.playerVersion = VERSION
    return cvepi
  }

  /**
   * Called from setExoPlayer, setMediaInfo and stopAd; whichever of them runs last with all
   * conditions met performs the attach.
   */
  private fun attachPlayerIfNeeded(sessionData: SessionData) {
    Timber.v("attachPlayerIfNeeded()")

    // Attach needs four things: not already attached, no ad running, an interface, and media info.
    // isPlayerAttached turns true only after attachPlayer succeeds.
    if (sessionData.isPlayerAttached) {
      Timber.v("No need to attach the player: it was already attached!")
      return
    }
    if (sessionData.isAdRunning) {
      Timber.v("Cannot attach the player while an ad is running. This will be done in stopAd.")
      return
    }
    if (sessionData.measureInterface == null) {
      Timber.w("Cannot attach the player because there is no measure interface set!")
      return
    }
    if (!sessionData.isMediaInfoSet) {
      Timber.w("Cannot attach the player yet because the media info has noot been set. This will be done later.")
      return
    }
    try {
      client.attachPlayer(sessionData.sessionId, sessionData.playerStateManager)
      // The flag is set only when attachPlayer returns, so after an exception a later call tries
      // again.
      sessionData.isPlayerAttached = true
    } catch (e: ConvivaException) {
      Timber.e(e)
    }
    Timber.d("Player attached to Conviva session!")
  }

  private fun detachPlayerIfNeeded(sessionData: SessionData) {
    Timber.v("detachPlayerIfNeeded()")

    // Returns without calling the client when nothing is attached, so callers may call it
    // unconditionally.
    if (!sessionData.isPlayerAttached) {
      return
    }
    if (sessionData.measureInterface == null) {
      Timber.w("Detaching a player without a Conviva Measure Interface...")
    }
    try {
      client.detachPlayer(sessionData.sessionId)
      // If detachPlayer throws, the flag stays true.
      sessionData.isPlayerAttached = false
    } catch (e: ConvivaException) {
      Timber.e(e)
    }
    Timber.v("Player detached from Conviva session!")
  }

  private fun insertCommonMetadata(metadata: com.conviva.api.ContentMetadata) {

    // The same player name goes into applicationName and the playerName tag.
    metadata.applicationName = PLAYER_NAME

    metadata.custom["playerName"] = PLAYER_NAME
    metadata.custom["playerVersion"] = VERSION
    metadata.custom["appName"] = appName
    // Missing optional values are sent as "n/a" instead of being left out.
    metadata.custom["appVersion"] = appVersion ?: "n/a"

    // Network Info
    val networkInfo = NetworkUtil.getNetworkConnectionInfo(context)
    // Network details are read once per session, when the session is created.
    metadata.custom["carrier"] = networkInfo.mobileCarrier ?: "n/a"

    // connection type
    metadata.custom["connectionType"] = when (networkInfo.networkClass) {
      // Classes not listed here map to null and are then sent as "n/a".
      NetworkUtil.NetworkConnectionClass.NETWORK_CLASS_2_G -> "2G"
      NetworkUtil.NetworkConnectionClass.NETWORK_CLASS_3_G -> "3G"
      NetworkUtil.NetworkConnectionClass.NETWORK_CLASS_4_G -> "4G"
      NetworkUtil.NetworkConnectionClass.NETWORK_CLASS_WIFI -> "WiFi"
      NetworkUtil.NetworkConnectionClass.NETWORK_CLASS_ETHERNET -> "Ethernet"
      else -> null
    } ?: "n/a"
  }

  private fun insertMediaMetadata(convivaMetadata: com.conviva.api.ContentMetadata, clipId: String, videoSource: VideoSource,
                                  oasisMetadata: ContentMetadata, oasisStreamType: StreamType,
                                  accessToken: String?, lifecycleId: String) {

    // Replaces the stream type on the metadata created in createSession.
    convivaMetadata.streamType = oasisStreamType.toConvivaStreamType()

    // URL
    convivaMetadata.streamUrl = videoSource.contentUrl

    // Resource
    if (videoSource.cdn != null) {
      // The default resource is written only when a CDN is given.
      convivaMetadata.defaultResource = videoSource.cdn
    }

    // A null token is sent as "n/a".
    convivaMetadata.custom["accessToken"] = accessToken ?: "n/a"
    convivaMetadata.custom["clipId"] = clipId
    // getStringValue gets "n/a" as the fallback for a missing key; brand, formatName and territory
    // below use the same fallback.
    convivaMetadata.custom["videoType"] = oasisMetadata.getStringValue("contentType", "n/a")
    convivaMetadata.custom["videoName"] = oasisMetadata.title
    // contentSourceId is sent in its toString form, or "n/a" when null.
    convivaMetadata.custom["sourceId"] = if (videoSource.contentSourceId != null) {
      videoSource.contentSourceId.toString()
    } else {
      "n/a"
    }

    val brand = oasisMetadata.getStringValue("brand", "n/a")
    convivaMetadata.custom["brand"] = brand

    val format = oasisMetadata.getStringValue("formatName", "n/a")
    convivaMetadata.custom["formatName"] = format

    val territory = oasisMetadata.getStringValue("territory", "n/a")
    convivaMetadata.custom["territory"] = territory

    convivaMetadata.custom["lifecycleId"] = lifecycleId
  }

  /**
   * A missing roll type is reported as MIDROLL.
   */
  private fun AdEvent.AdRollType?.toConvivaAdPosition(): Client.AdPosition = when (this) {
    null -> Client.AdPosition.MIDROLL
    AdEvent.AdRollType.Preroll -> Client.AdPosition.PREROLL
    AdEvent.AdRollType.Midroll -> Client.AdPosition.MIDROLL
    AdEvent.AdRollType.Postroll -> Client.AdPosition.POSTROLL
  }

  /**
   * Holds one Conviva session: its id, the state manager, the shared metadata object and the clip
   * id that insertMediaMetadata reuses.
   */
  private class SessionData(val sessionId: Int,
                            val playerStateManager: PlayerStateManager,
                            val convivaMetadata: com.conviva.api.ContentMetadata,
                            val clipId: String) {
    /**
     * Set by setExoPlayer and cleared only in clearSession.
     */
    var measureInterface: IClientMeasureInterface? = null
    /**
     * True only after a successful attachPlayer; a successful detachPlayer sets it back to false.
     */
    var isPlayerAttached: Boolean = false
    var isMediaInfoSet: Boolean = false
    /**
     * True from startAd until stopAd; while it is true the player stays detached.
     */
    var isAdRunning: Boolean = false
  }

  companion object {
    /**
     * Sent as applicationName and as the playerName tag; VERSION is sent as the playerVersion tag
     * and set on the state manager.
     */
    private const val PLAYER_NAME = "oasis-native-android"
    private const val VERSION = "5.5.2"
  }
}
