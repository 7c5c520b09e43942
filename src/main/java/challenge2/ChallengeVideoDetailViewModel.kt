/*
 * Backs a data-bound list item for a challenge detail header. bind() takes a challenge and the
 * server's current time, parses its start and end strings and picks one of three states, which set
 * the status text and whether scores are shown. onStateChanged() combines that state with the
 * login flag to choose the registration wall and video access, and keeps the user that
 * openLeaderboard() needs for its link. Click handlers forward to the parent view model and log an
 * analytics event. Call bind before onStateChanged for a challenge, because the wall and video
 * flags read the state that bind sets.
 */
package challenge2

import android.net.Uri
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.analytics2.AnalyticsEventLogger
import analytics2.AnalyticsEvent
import app.challenge.ChallengeScore
import app.challenge.User
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.formatCount
import app.feed.TopicLikeViewModel
import challenge.ChallengeFragmentVM
import de.cellular.galileo.R
import de.renmezo.galileo.feature.challenge.ChallengeFragment
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.feature.webview.WebViewStyle
import de.renmezo.galileo.service.models.wordpress.SingleChallenge
import de.renmezo.galileo.util.stringResources
import java.net.URLEncoder
import navigation.ActivityNavigation
import org.koin.core.component.inject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class ChallengeVideoDetailViewModel(
    private val parent: ChallengeFragmentVM,
    val commentsCount: ObservableField<String>
) : ListItemBase<SingleChallenge>() {
    /**
     * Set only by updateStatus; onStateChanged and updateScore read its effects.
     */
    enum class ChallengeState {
        NOT_STARTED,
        ACTIVE,
        ENDED
    }

    private companion object {
        const val TAG = "ChallengeVideoDIVM"
    }

    /**
     * Set only in onStateChanged; while it is null, openLeaderboard logs an error and does not
     * navigate.
     */
    private var currentUser: User? = null
    private val tracker: AnalyticsEventLogger by inject()

    /**
     * Start and end strings must be a date, a space and a time with seconds in this exact layout,
     * or parseDate throws.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    override val layoutId = R.layout.item_challenge_video_detail

    override val bindVar = 1

    val title = ObservableField<String>()
    val thumbnailUrl = ObservableField<String>()
    val challenge = ObservableField<SingleChallenge>()
    val leaderboardVisible = ObservableBoolean(false)
    val isLoggedIn = ObservableBoolean(false)
    val hasStarted = ObservableBoolean(false)

    val statusText = ObservableField("")
    val memberFlag = ObservableBoolean(false)
    val fskRating = ObservableField("")
    val showRegwall = ObservableBoolean(false)
    val canWatchVideo = ObservableBoolean(false)
    val scoreText = ObservableField("")
    val rankText = ObservableField("")
    val currentPosition = ObservableInt(0)
    val embeddedPlayer = TopicLikeViewModel(parent, null, null, true)

    /**
     * Stays NOT_STARTED until the first bind, so an earlier onStateChanged treats the challenge as
     * not started.
     */
    private var state = ChallengeState.NOT_STARTED

    /**
     * Both comparisons are strict: at a server time equal to the end, this and isEventActive are
     * both false, so updateStatus falls through to the not-started branch.
     */
    private fun isEventEnded(startTime: LocalDateTime, endDateTime: LocalDateTime, serverTime: LocalDateTime): Boolean {
        // check if game is ended
        val startAvailable = serverTime.isAfter(startTime)
        val endAvailable = serverTime.isAfter(endDateTime)

        return startAvailable && endAvailable
    }

    private fun isEventActive(startTime: LocalDateTime, endDateTime: LocalDateTime, serverTime: LocalDateTime): Boolean {
        val startAvailable = serverTime.isAfter(startTime)
        val endAvailable = serverTime.isBefore(endDateTime)

        return startAvailable && endAvailable
    }

    /**
     * Logs and then rethrows, so a malformed or null date string makes bind fail before any field
     * is set.
     */
    private fun parseDate(dateString: String?): LocalDateTime {
        try {
            return LocalDateTime.parse(dateString, dateFormatter)
        } catch (ex: Exception) {
            Timber.tag(TAG).e(ex, "dateString of event time is not valid :$dateString")
            throw ex
        }
    }

    private fun setActive() {
        hasStarted.set(true)
        state = ChallengeState.ACTIVE
    }

    private fun setEnded() {
        hasStarted.set(true)
        state = ChallengeState.ENDED
        statusText.set(stringResources.getString(R.string.challenge_ended))
    }

    private fun setNotStarted(startDate: LocalDateTime) {
        hasStarted.set(false)
        state = ChallengeState.NOT_STARTED
        val date = startDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        val time = startDate.format(DateTimeFormatter.ofPattern("HH:mm"))
        statusText.set(stringResources.getFormattedString(R.string.challenge_not_started, date, time))
    }

    private fun updateStatus(singleChallenge: SingleChallenge, serverTime: LocalDateTime) {
        // Both dates are parsed before any state changes, so a bad end date leaves the previous
        // state and text in place.
        val eventStart = when (val d: Any = parseDate(singleChallenge.startDate)) {
            is LocalDate -> d.atStartOfDay()
            is LocalDateTime -> d
            else -> throw UnsupportedOperationException("Cannot get date from a  ${d::class.java.simpleName}")
        }

        val eventEnd = when (val d: Any = parseDate(singleChallenge.endDate)) {
            is LocalDate -> d.atStartOfDay()
            is LocalDateTime -> d
            else -> throw UnsupportedOperationException("Cannot get date from a  ${d::class.java.simpleName}")
        }

        when {
            // A server time equal to the start matches neither check and shows the not-started
            // text. If the end comes before the start, a time between them is neither active nor
            // ended.
            isEventActive(eventStart, eventEnd, serverTime) -> setActive()
            isEventEnded(eventStart, eventEnd, serverTime) -> setEnded()
            else -> setNotStarted(eventStart)
        }
    }

    /**
     * Runs on every onStateChanged, so each repeated call while the wall is shown logs another
     * impression.
     */
    private fun trackRegwallImpression() {
        if (showRegwall.get()) {
            tracker.logEvent(AnalyticsEvent.RegwallImpression, "Challenge Topic", title.get())
        }
    }

    fun setMember(member: Boolean) {
        memberFlag.set(member)
    }

    /**
     * Scrolling is delegated to the parent; only the click is logged here.
     */
    fun openEvents(){
        parent.scrollToPreviousRelated()
        tracker.logEvent(AnalyticsEvent.InteractionClick, "Zu den Events", title.get())
    }

    fun openLeaderboard() {
        // Needs both a stored user and a leaderboard link. The link gets
        // "?challengeLeaderboard=true" unless it already ends with it, and then the user
        // parameters are joined with "&". The nickname is URL-encoded but the guid is not.
        currentUser
            ?.takeIf { challenge.get()?.leaderBoardLink != null }
            ?.let { user ->
                // if challengeLeaderBoardLink has already got "?challengeLeaderboard=true" then ?& is not necessary
                val link = if(challenge.get()!!.leaderBoardLink!!.endsWith("?challengeLeaderboard=true")) {
                    challenge.get()!!.leaderBoardLink
                } else {
                    challenge.get()!!.leaderBoardLink + "?challengeLeaderboard=true"
                }

                // construct like: <leaderboard link>?challengeLeaderboard=true&username=<username>&sevenPassId=<sevenPassId>
                val userName = URLEncoder.encode(user.nickname, "utf-8")
                val challengeLeaderBoardUrl = link +
                        "&username=$userName"+
                        "&sevenPassId=${user.guid}"
                val bundle = Bundle()
                bundle.putBoolean("showBackButton", true)
                bundle.putSerializable("ARG_WEB_VIEW_DESTINATION_TYPE", WebViewStyle.MONTEROSA)
                (parent as CmpScreenViewModel).showScreen(ActivityNavigation(DefaultWebViewActivity::class.java, bundle, Uri.parse(challengeLeaderBoardUrl)))
                tracker.logEvent(AnalyticsEvent.InteractionClick, "Zu den Leaderboard", title.get())
            } ?: run {
            // Reached when the user or the leaderboard link is missing; nothing is opened or
            // tracked.
            Timber.tag(TAG).e("currentUser=$currentUser, singleChallenge=${challenge.get()}")
        }
    }

    fun openLogin() {
        parent.sendEvent(ChallengeFragment.LoginEvent)
        tracker.logEvent(AnalyticsEvent.SevenPassAuthenticationLinkout, "Challenge")
        tracker.logEvent(AnalyticsEvent.RegwallOpen, "Challenge Topic", title.get())
    }

    fun bind(
        challenge: SingleChallenge,
        serverTime: LocalDateTime,
        position: Int,
        regwallExperiment: Boolean,
        finalLeaderboardExperiment: Boolean
    ) {

        // Runs first, so a date parse failure throws before the title, player or other fields
        // change.
        updateStatus(challenge, serverTime)

        title.set(challenge.title)
        thumbnailUrl.set(challenge.thumbnailImageUrl)
        embeddedPlayer.item = challenge
        this.challenge.set(challenge)
        fskRating.set(challenge.relatedVideo?.fsk?.toString() ?: "")
        // With the experiment off, the position is always reported as 0.
        currentPosition.set(if (regwallExperiment) position else 0)
        leaderboardVisible.set(finalLeaderboardExperiment)
    }

    fun navigateBack() {
        parent.navigateBack()
    }

    /**
     * Does nothing until the challenge has started. A rank of 0 or below shows "-" for score and
     * rank. A percentage of 0 keeps the current status text, such as the ended message.
     */
    fun updateScore(correctPercentage: Int, challengeScore: ChallengeScore) {
        if (hasStarted.get()) {
            if (challengeScore.rank > 0) {
                scoreText.set(challengeScore.points.toString())
                rankText.set(challengeScore.rank.formatCount())
                if (correctPercentage > 0) {
                    statusText.set(stringResources.getFormattedString(R.string.challenge_score_percentage, correctPercentage))
                }
            } else {
                scoreText.set("-")
                rankText.set("-")
            }
        }
    }

    fun onStateChanged(loggedIn: Boolean, user: User?) {
        isLoggedIn.set(loggedIn)
        // An ended challenge never shows the wall; before the end, only logged-out users see it.
        showRegwall.set(when(state) {
            ChallengeState.NOT_STARTED -> !loggedIn
            ChallengeState.ACTIVE -> !loggedIn
            ChallengeState.ENDED -> false
        })
        trackRegwallImpression()
        // Logged-in users can watch once the challenge is active or ended, never before the start.
        canWatchVideo.set(loggedIn && state != ChallengeState.NOT_STARTED)
        currentUser = user
    }

    /**
     * Resumes playback through the parent when the item is dismissed.
     */
    fun dismiss() {
        parent.startPlayback()
    }
}
