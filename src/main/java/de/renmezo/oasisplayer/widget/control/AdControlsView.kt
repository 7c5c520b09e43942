/*
 * Shows an ad overlay over the player with a remaining-time label, an "n von m" position label and
 * a more-info button that opens the ad's click-through URL. The host drives it through two
 * listener objects it gets from this view. The lifecycle listener shows or hides the whole view.
 * The player event listener reacts to ad roll, ad unit and content events by updating the
 * isPlayingAds flag, the container visibility and the labels. A button click launches a view
 * intent and then notifies the registered AdControlsListeners.
 */
package de.renmezo.oasisplayer.widget.control

import de.renmezo.oasisplayer.widget.control.AdControlsInterface.AdControlsListener
import de.renmezo.oasisplayer.widget.control.ControlsInterface.ControlsListener
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.oasisplayer.R
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.player.ContentEvent
import de.renmezo.oasisplayer.player.PlayerInfoProvider
import de.renmezo.oasisplayer.player_api.LifecycleListener
import de.renmezo.oasisplayer.utils.Utils

import java.util.concurrent.CopyOnWriteArraySet

class AdControlsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), AdControlsInterface {

    private lateinit var mContainer: View
    private lateinit var mAdInfoContainer: View
    private lateinit var mAdRemainingDuration: TextView
    private lateinit var mAdInfoButton: TextView
    private lateinit var mAdNumberInRoll: TextView
    private var mRecycleStringBuilder: StringBuilder? = null

    /**
     * Click-through URL of the current ad unit; AdUnitStarted sets it (except on TV) and
     * AdUnitEnded clears it, so a click between units does nothing.
     */
    private var moreInfoUrl: String? = null
    /**
     * A copy-on-write set keeps one entry when the same listener is added twice, and the click
     * handler iterates over a snapshot, so listeners may add or remove themselves while being
     * notified.
     */
    private var adControlsListeners: CopyOnWriteArraySet<AdControlsListener> = CopyOnWriteArraySet();

    /**
     * True while an ad roll or ad unit is playing; it is the only input to
     * updateControlsVisibility.
     */
    private var isPlayingAds = false
    private var isAdPlayerReady = false;

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Attaches the layout directly to this FrameLayout (attachToRoot true), which is why
        // findViewById on this view finds the children below.
        LayoutInflater.from(context).inflate(R.layout.ad_controller, this, true)
        mContainer = findViewById(R.id.container)
        mAdInfoContainer = findViewById(R.id.ad_container)
        mAdRemainingDuration = findViewById(R.id.ad_remaining_duration)
        mAdInfoButton = findViewById(R.id.ad_info_button)
        mAdNumberInRoll = findViewById(R.id.ad_number_in_roll_label)
        mRecycleStringBuilder = StringBuilder()

        mAdInfoButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copied to a local so it can be smart-cast to non-null, since the field is a
                // mutable property.
                val url = moreInfoUrl
                if (url != null) {
                    var uri = Uri.parse(url)
                    if (uri != null) {
                        var i = Intent(Intent.ACTION_VIEW, uri);
                        // The activity is started from the application context, which is not an
                        // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.applicationContext.startActivity(i);

                        // Listeners are told of the click-through only after startActivity
                        // returns, and they receive the URL string as it was stored.
                        adControlsListeners.forEach { it.onClickThrough(url) }
                    }
                }

            }

        })
    }

    /**
     * The player info provider and the generic controls listeners are accepted to satisfy the
     * interface but not kept; this view reports only through AdControlsListener.
     */
    override fun setPlayerInfoProvider(provider: PlayerInfoProvider) {

    }

    override fun addControlsListener(listener: ControlsListener) {

    }

    override fun removeControlsListener(listener: ControlsListener) {

    }

    override fun addAdControlsListener(listener: AdControlsListener) {
        adControlsListeners.add(listener)
    }

    override fun removeAdControlsListener(listener: AdControlsListener) {
        adControlsListeners.remove(listener)
    }

    override fun setVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the overlay takes no layout space while hidden.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getLifecycleListener(): LifecycleListener {
        return lifecycleListener
    }

    private val lifecycleListener = object : LifecycleListener {
        override fun onLifecycleStart(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {

        }

        // A new lifecycle shows this view but keeps the inner container hidden until an
        // AdRollStarted event arrives.
        override fun onLifecycleCreate(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
            this@AdControlsView.visibility = View.VISIBLE
            mContainer.visibility = View.GONE
        }

        override fun onLifecycleAbort(lifecycleAbortReason: LifecycleListener.LifecycleAbortReason, runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
            // Abort and end both hide the view and its container whatever ad state was active;
            // isPlayingAds is left unchanged here.
            this@AdControlsView.visibility = View.GONE
            mContainer.visibility = View.GONE
        }

        override fun onLifecycleEnd(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
            this@AdControlsView.visibility = View.GONE
            mContainer.visibility = View.GONE
        }

    }

    override fun getPlayerEventListener(): PlayerEventListener {
        return playerEventListener
    }

    private val playerEventListener = object : PlayerEventListener {

        override fun onAdEvent(adEvent: AdEvent) {

            when (adEvent) {
                is AdEvent.AdRollStarted -> {
                    // Both labels are reset at roll start so values from a previous roll are not
                    // shown before the first position update.
                    isPlayingAds = true
                    isAdPlayerReady = false
                    mContainer.visibility = View.VISIBLE

                    updateControlsVisibility()
                    updateAdPosition(null,null) // hide remaining duration of the ad
                    updateNumberOfAds(null,null) // hide number of the ad in the roll
                }
                is AdEvent.AdRollPrepared -> {

                }
                is AdEvent.AdRollEnded -> {
                    // Roll end clears both flags and hides the outer container and the number
                    // label before the info container is recomputed.
                    isPlayingAds = false
                    isAdPlayerReady = false
                    mContainer.visibility = View.GONE
                    mAdNumberInRoll.visibility = View.INVISIBLE

                    updateControlsVisibility()
                }
                is AdEvent.AdUnitStarted -> {
                    isPlayingAds = true
                    updateControlsVisibility()

                    // On TV devices the more-info URL and button visibility are not updated here.
                    if (!Utils.isTV(context)) {
                        moreInfoUrl = adEvent.adUnitInfo.url
                        mAdInfoButton.visibility = if (adEvent.adUnitInfo.url == null) View.GONE else View.VISIBLE
                    }
                    // adIndexInRoll goes in as the first argument, which updateNumberOfAds treats
                    // as zero-based.
                    updateNumberOfAds(adEvent.adUnitInfo.adIndexInRoll, adEvent.adUnitInfo.numOfAdsInRoll)
                }
                is AdEvent.AdUnitEnded -> {
                    mAdInfoButton.visibility = View.GONE
                    // With the URL cleared, a late click on the button does nothing until the next
                    // unit sets a new one.
                    moreInfoUrl = null
                }
                is AdEvent.AdUnitProgress -> {
                    when (adEvent.progress) {
                        AdEvent.AdUnitProgressInfo.Start -> {
                            isAdPlayerReady = true

                        }
                        AdEvent.AdUnitProgressInfo.End -> {
                            isAdPlayerReady = false

                        }
                        else -> Unit
                    }
                }
                is AdEvent.AdUnitPositionUpdated -> {
                    updateAdPosition(adEvent.position, adEvent.adUnitInfo.duration)
                    updateNumberOfAds(adEvent.adUnitInfo.adIndexInRoll, adEvent.adUnitInfo.numOfAdsInRoll)
                }
                is AdEvent.Error -> {
                    mAdInfoButton.visibility = View.GONE
                }
                else -> Unit
            }
        }

        override fun onContentEvent(contentEvent: ContentEvent) {
            when (contentEvent) {
                ContentEvent.Playing -> {
                    // Once content starts playing, the ad info container is hidden even if no
                    // AdRollEnded has arrived; mContainer keeps its current visibility.
                    isPlayingAds = false
                    updateControlsVisibility()
                }
                else -> Unit
            }

        }

    }

    private fun updateControlsVisibility() {

        if (isPlayingAds) {
            mAdInfoContainer.visibility = View.VISIBLE
        } else {
            mAdInfoContainer.visibility = View.GONE
        }
    }

    /**
     * Shows a one-based position from a zero-based index and the roll size, so index 0 of 3 gives
     * "1 von 3". If either value is null the label becomes INVISIBLE and keeps its layout space.
     */
    private fun updateNumberOfAds(numberOfAds: Int?, numberOfAdPods: Int?) {
        if (numberOfAds != null && numberOfAdPods != null) {
            val adInRollStr = "${numberOfAds + 1} von $numberOfAdPods"
            val formatedStr = String.format(adInRollStr)
            mAdNumberInRoll.text = formatedStr
            mAdNumberInRoll.visibility = View.VISIBLE
        } else {
            mAdNumberInRoll.visibility = View.INVISIBLE
        }
    }

    private fun updateAdPosition(position: Long?, totalDuration: Long?) {
        // A null position maps to -1, so it fails the check below just like a negative position.
        val pos = position?.toInt() ?: -1
        // Remaining time is (duration - position) rounded to whole units of 1000 by adding 500
        // before the integer division: duration 30000 and position 12300 give 17700 + 500 = 18200,
        // / 1000 = 18, shown as "(noch 18 s)".
        if (pos >= 0 && totalDuration != null) {
            val posRemaining = ((totalDuration - pos) + 500).toInt() / 1000 // add 500 to properly round the result

            val adDurationRemainStr = "(noch $posRemaining s)"
            mAdRemainingDuration.text = adDurationRemainStr
            mAdRemainingDuration.visibility = View.VISIBLE
        } else {
            mAdRemainingDuration.visibility = View.INVISIBLE
        }

    }

}
