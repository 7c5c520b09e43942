/*
 * Shared ViewModel base that runs a consent-tool flow, overlay notifications and user-facing error
 * feedback for a screen. Callers get a listener from beginConsent, which records the screen label
 * and raises the consent flag. The tool's result comes back through that listener, which lowers
 * the flag and hands the code to onCmpResult for logging, tracking or opening a URL. observeScreen
 * binds the repository's overlay notifications to one MediatorLiveData that moves from Idle to a
 * notification state and, after a countdown, to TimedOut. Navigation, messages and tracking all
 * leave as FragmentEvents on one single-live event bus, and onCleared stops the timer, clears
 * pending work and then delivers result to resultCallback.
 */
package app.consent

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsEventLogger
import app.content.handleDeepLink
import app.core.FragmentEventAction
import app.core.NavigateEvent
import app.core.TrackScreenEvent
import app.feedback.FeedbackMessage
import app.feedback.SnackbarMessage
import app.promo.MessageScreen
import app.promo.ScheduledMessage
import app.repository.NotificationsRepository
import analytics2.AnalyticsEvent
import bindings.BindableHolder
import io.reactivex.disposables.CompositeDisposable
import bindings.DisposableOwner
import bindings.DisposableOwnerImpl
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.galrerel.sevenoneads.controllers.SevenOneAds
import de.cellular.galileo.R
import de.renmezo.cmp.library.ui.OnCMPResultListener
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.service.models.wordpress.ErrorResponse
import de.renmezo.galileo.tracker.TrackingConsent
import de.renmezo.galileo.tracker.TrackingScreen
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.extensions.NoInternetConnectionException
import disposables.DisposableBag
import live.events.FragmentEvent
import live.events.SingleLiveEvent
import navigation.ActivityNavigation
import navigation.BackNavigation
import navigation.FragmentNavigation
import navigation.FragmentRequest
import navigation.Navigation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import timber.log.Timber
import ui.recyclerview.decoration.ItemLifecycle
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.properties.Delegates

/**
 * Base class for ViewModels and holding common functionality
 */
open class CmpScreenViewModel: ViewModel(), Observable, ItemLifecycle, DisposableOwner, KoinComponent {

    /**
     * States emitted by observeScreen: Idle at start and after resetState, NotificationState when
     * a message matches the screen, and TimedOut when that message's countdown ends.
     */
    sealed class ViewState {
        object TimedOut : ViewState()
        object Idle : ViewState()
        class NotificationState(val notification: ScheduledMessage): ViewState()
    }

    companion object {
        /**
         * Total countdown before a shown notification turns into TimedOut: 60 × 1000 = 60000 ms.
         */
        const val COUNTDOWN_TIME_MS = 60 * 1000L
        /**
         * Tick interval of 2000 ms; onTick does nothing, so only the total time matters.
         */
        const val COUNTDOWN_STEP_TIME_MS = 2 * 1000L
    }

    /**
     * Holds the countdown for the notification now shown, so a newer match, resetState or
     * onCleared can cancel it before it posts TimedOut.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Single arbitrary argument or result
     */
    var argument: Any? = null
    /**
     * Invoked with result from onCleared after onCleanup has run, so subclasses can still set
     * result during cleanup.
     */
    var resultCallback: ((Any?) -> Unit)? = null
    var result: Any? = null

    /**
     * Guards ensureInitialized and is set only after onInit returns, so an onInit that throws is
     * run again on the next call.
     */
    private var initialized = false

    /**
     * Can be used if view model is embedded in some other view model and needs access to that parent
     */
    lateinit var parent: BaseViewModel

    private val callbacks = BindableHolder()

    private val disposables = DisposableOwnerImpl()

    /**
     * Cleared by [clearPending], which also runs when the ViewModel is cleared.
     */
    private val pendingTasks = CompositeDisposable()

    /**
     * Koin lazy injections, resolved on first use through the private getters further down.
     */
    private val cmpManagerLazy = inject<NotificationsRepository>()
    private val trackerLazy = inject<AnalyticsEventLogger>()
    /**
     * Starts at Idle so observers get a defined state before any notification source emits.
     */
    private val state = MediatorLiveData<ViewState>().apply { setValue(ViewState.Idle) }
    private val loadingFlag = ObservableBoolean(false)
    /**
     * True from beginConsent until the tool's result reaches cmpListener.
     */
    private val consentFlag = ObservableBoolean(false)
    /**
     * Screen label from the last beginConsent call, attached to the consent and impression events
     * in onCmpResult; empty until beginConsent runs.
     */
    private var lastScreenName: String = ""

    /**
     * The same listener instance is returned by every beginConsent call.
     */
    private val cmpListener = object : OnCMPResultListener {
        override fun onResult(resultCode: Int, data: Intent?) {
            // reset the flag set in beginConsent
            if (consentFlag.get()) consentFlag.set(false)

            onCmpResult(resultCode, data)
        }
    }

    private val gsonLazy = inject<Gson>()

    /**
     * The property's setter would compile to setActive and clash with the overridden setActive
     * below, so it is renamed for the JVM. The observable delegate calls onActivated or
     * onDeactivated only when the value changes, so repeated setActive(true) calls do nothing.
     */
    @set:JvmName("changeActive")
    private var isActive: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (newValue) {
                onActivated()
            } else {
                onDeactivated()
            }
        }
    }

    /**
     * Can be used as event bus implementation
     */
    private val eventBus = SingleLiveEvent<FragmentEvent>()

    /**
     * Called when the active state changes to true.
     */
    override fun onActivated() {
        logEvent("active == true")
    }

    /**
     * Called when a [beginConsent] request has finished.
     *
     * @param resultCode the result code reported by the consent tool
     * @param data extended information
     */
    open fun onCmpResult(
        resultCode: Int,
        data: Intent?
    ) {
        // Result codes not listed here are ignored. For example, code 103 takes the consent
        // branch: consent state is reloaded, the ads controller learns whether all non-TCF vendors
        // consented, and a consent event is logged with lastScreenName.
        when (resultCode) {
            105 -> {
                // Logs the tool's error text, or a fixed fallback when the intent or its extra is
                // missing.
                Timber.tag("CMP").e(
                    data?.getStringExtra("extra_error") ?: "CMP fail"
                )
            }
            102,
            103 -> {
                TrackingConsent.reinitialize()
                SevenOneAds.setUncertifiedVendorsAllowed(TrackingConsent.allNonTcfVendorsConsented())
                tracker.logEvent(AnalyticsEvent.CMPConsent, lastScreenName)
            }
            104 -> {
                // A missing or empty URL opens nothing. Otherwise the URL is parsed and opened in
                // the web view activity through parent, which must have been assigned or this
                // throws UninitializedPropertyAccessException.
                data?.getStringExtra("extra_url")?.also { url ->
                    if(url.isNotEmpty()) {
                        val uri = Uri.parse(url)
                        parent.showScreen(ActivityNavigation(DefaultWebViewActivity::class.java, data = uri))
                    }
                }
            }
            100,
            108 -> {
                tracker.logEvent(AnalyticsEvent.CMPLayerImpression, lastScreenName)
            }
        }
    }

    /**
     * Called when the active state changes to false.
     *
     * @see [onActivated]
     */
    override fun onDeactivated() {
        super<ItemLifecycle>.onDeactivated()
        logEvent("active == false")
    }

    /**
     * This should be called when the user clicked on a notification.
     *
     * @param notification the clicked notification
     */
    fun handleNotificationClick(notification: ScheduledMessage) {
        // Clears the shown notification and its countdown before following the link, so the
        // overlay is not replaced by TimedOut later.
        resetState()
        notification.link.handleDeepLink()
    }

    /**
     * This should be called when a notification was displayed.
     *
     * @param notification the displayed notification
     */
    fun updateNotification(notification: ScheduledMessage) {
        cmpManager.markAsShown(notification)
    }

    fun trackScreen(screenName: TrackingScreen) {
        sendEvent(TrackScreenEvent(this, screenName))
    }

    open fun sendEvent(event: FragmentEvent) {
        eventBus.setValueOnMainThread(event)
    }

    /**
     * The FragmentEvent overload sends the event unchanged, while the Navigation overload below
     * wraps it in a FragmentEventAction through showScreen.
     */
    fun navigate(event: FragmentEvent) = sendEvent(event)

    fun navigate(data: Navigation) = showScreen(data)

    /**
     * Calls [onInit] with [argument] once.
     */
    fun ensureInitialized() {
        if (!initialized) {
            logEvent("onInit")
            onInit(argument)
            initialized = true
        }
    }

    open fun getEventBus(): SingleLiveEvent<FragmentEvent> {
        return eventBus
    }

    open fun onViewModelReadyFinished(result: Any? = null) {
    }

    /**
     * Called once from [ensureInitialized]
     */
    open fun onInit(params: Any?) {
    }

    /**
     * Called from [onCleared]
     */
    open fun onCleanup() {

    }

    open fun onRestore(params: Any?) {

    }

    private fun logEvent(event: String) {
    }

    /**
     * Clears [pendingTasks]
     */
    open fun clearPending() {
        // Only pendingTasks is cleared here; the DisposableOwner bag is released separately by
        // dispose.
        pendingTasks.clear()
    }

    override fun addOnPropertyChangedCallback(listener: Observable.OnPropertyChangedCallback) {
        callbacks.addOnPropertyChangedCallback(listener)
    }

    override fun removeOnPropertyChangedCallback(listener: Observable.OnPropertyChangedCallback) {
        callbacks.removeOnPropertyChangedCallback(listener)
    }

    override fun getDisposables(): DisposableBag {
        return disposables.getDisposables()
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun toString(): String {
        val simpleName = this::class.java.simpleName
        // Produces the class name and the hash in hex; for example, a hash of 255 gives
        // "[CmpScreenViewModel (ff)]".
        return "[$simpleName (${hashCode().toString(16)})]"
    }

    override fun setActive(active: Boolean) {
        isActive = active
    }

    /**
     * Any host/service/api unknown errors can be processed by this method to get reasonable user notifications.
     *
     * @param t any kind of exception
     */
    fun handleError(t: Throwable) {
        processError(t, null)
    }

    /**
     * A non-null callback becomes the retry action on the shown message; with null, the message
     * has no action button.
     */
    fun processError(t: Throwable, callback: (() -> Unit)?) {
        // Only HTTP errors with a readable body are checked for a known error code; reading the
        // body with string() consumes it.
        if (t is HttpException) {
            t.response()
                ?.errorBody()
                ?.string()
                ?.let { body ->
                    try {
                        val errorResponse: ErrorResponse = gson.fromJson(body, ErrorResponse::class.java)
                        // A known code returns before logging or showing anything, so a request
                        // for a page number out of range stays silent.
                        when (errorResponse.code) {
                            "rest_post_invalid_page_number" -> {
                                // invalid page number: ignore
                                return
                            }
                        }
                    } catch (e: JsonSyntaxException) {
                        // A body that is not valid JSON is logged and then handled like any other
                        // error below.
                        Timber.w(e)
                    }
                }
        }
        Timber.w(t)

        // Missing-connection, timeout and unknown-host failures get a titled message; every other
        // throwable gets the generic unknown-error text.
        when (t) {
            is NoInternetConnectionException, is SocketTimeoutException, is UnknownHostException -> {
                showErrorDialog(
                    LazyProviders.getStringResources().getString(R.string.error_network_internet_header),
                    LazyProviders.getStringResources().getString(R.string.error_network_internet),
                    LazyProviders.getStringResources().getString(R.string.load_again),
                    callback
                )
            }
            else -> showErrorWithAction(
                LazyProviders.getStringResources().getString(R.string.error_unknown),
                LazyProviders.getStringResources().getString(R.string.load_again),
                callback
            )
        }
    }

    private val gson: Gson
        get() = gsonLazy.value

    private val tracker: AnalyticsEventLogger
        get() = trackerLazy.value

    private val cmpManager: NotificationsRepository
        get() = cmpManagerLazy.value

    fun showMessage(data: FeedbackMessage) {
        sendEvent(NavigateEvent(data))
    }

    private fun loadNotification(screenTarget: MessageScreen) {
        // MediatorLiveData rejects the same source added with a second observer, so the old
        // registration is removed first and observeScreen can be called again for another screen.
        state.removeSource(cmpManager.getOverlayNotifications())
        state.addSource(cmpManager.getOverlayNotifications()) { notifications ->
            notifications?.let {
                // When no notification in the list matches the screen, the state stays unchanged.
                cmpManager.findNotificationFor(screenTarget, notifications)?.let { message ->
                    state.postValue(ViewState.NotificationState(message))
                    // Only the newest match keeps a countdown; 60 s after it starts, TimedOut is
                    // posted unless resetState or onCleared cancels it first.
                    countDownTimer?.cancel()
                    countDownTimer = object : CountDownTimer(COUNTDOWN_TIME_MS, COUNTDOWN_STEP_TIME_MS) {
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() { state.postValue(ViewState.TimedOut) }
                    }.start()
                }
            }
        }
    }

    fun showScreen(data: Navigation) {
        sendEvent(FragmentEventAction(data))
    }

    fun showSimpleInformationDialog(
        fragmentClass: Class<out Fragment>,
        title: String,
        message: String,
        displayTime: Long,
        addToBackStack: Boolean = false
    ) {
        // Adds the fragment without replacing the current one and passes title, message and
        // display time under fixed bundle keys that the fragment has to read.
        showScreen(
            FragmentNavigation(
                fragmentClass = fragmentClass,
                style = FragmentRequest.ActionType.ADD,
                addToBackStack = addToBackStack,
                args = bundleOf(
                    "commentMessageTitle_Key" to title,
                    "commentMessageBody_Key" to message,
                    "displayTimeOfDialog_Key" to displayTime
                )
            )
        )
    }

    fun showErrorMessage(message: String) {
        showMessage(SnackbarMessage(message, duration = R.color.abortRed))
    }

    fun showErrorDialog(
        messageTitle: String,
        messageDetail: String,
        actionText: String,
        callback: (() -> Unit)?
    ) {
        showMessage(
            SnackbarMessage(
                HtmlCompat.fromHtml("<b>$messageTitle</b><br>$messageDetail", HtmlCompat.FROM_HTML_MODE_COMPACT),
                callback?.let { action ->
                    FeedbackMessage.FeedbackAction(text = actionText, callback = action)
                }, duration = R.color.abortRed
            )
        )
    }

    fun showErrorWithAction(
        message: String,
        actionText: String,
        callback: (() -> Unit)?
    ) {
        showMessage(
            SnackbarMessage(
                message,
                action = callback?.let { action ->
                    FeedbackMessage.FeedbackAction(text = actionText, callback = action)
                }, duration = R.color.abortRed
            )
        )
    }

    fun showPlaceholder() {
        sendEvent(FragmentEventAction(BackNavigation()))
    }

    /**
     * Must be called before the consent tool starts, so that its result events carry this screen's
     * label and the consent flag is raised meanwhile.
     */
    fun beginConsent(screenName: TrackingScreen): OnCMPResultListener {
        lastScreenName = screenName.label
        consentFlag.set(true)
        return cmpListener
    }

    fun getLoadingFlag() = loadingFlag

    fun getConsentFlag() = consentFlag

    /**
     * Each call binds the shared state to notifications for screenTarget and returns that same
     * LiveData instance.
     */
    fun observeScreen(screenTarget: MessageScreen): LiveData<ViewState> = run {
        loadNotification(screenTarget)
        state
    }

    fun resetState() {
        // Cancelling the timer keeps a later TimedOut from replacing this Idle.
        state.postValue(ViewState.Idle)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Final, so subclasses hook in through onCleanup instead. The timer stops before pending tasks
     * are cleared, and the result callback runs last, after onCleanup.
     */
    public final override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
        clearPending()
        onCleanup()
        logEvent("onCleared")
        resultCallback?.invoke(result)
        loadingFlag.set(true)
    }
}
