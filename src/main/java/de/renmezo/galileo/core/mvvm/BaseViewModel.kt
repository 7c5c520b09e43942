/*
 * Serves as the common base for view models, combining data-binding observability, Rx and
 * subscriber disposal, Koin injection and an event queue through interface delegation. Navigation,
 * information and snackbar helpers all end in queueEvent, which pushes onto events for an observer
 * to consume. The lifecycle runs through initIfNeeded, which calls onInit once with arg, then the
 * isActive setter, which fires onActive or onInactive on a real change, and finally onCleared,
 * which tears down and hands result to onResult. handleNetworkError turns failures into retry
 * snackbars but ignores an invalid-page-number response without a message.
 */
package de.renmezo.galileo.core.mvvm

import androidx.core.text.HtmlCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.galtezo.core.recyclerview.interfaces.Activable
import de.renmezo.galileo.R
import de.renmezo.galileo.core.InformationAction
import de.renmezo.galileo.core.NavigationAction
import de.renmezo.galileo.core.event.Event
import de.renmezo.galileo.core.event.EventProvider
import de.renmezo.galileo.core.event.QueueLiveEvent
import de.renmezo.galileo.core.info.InformationData
import de.renmezo.galileo.core.info.SnackbarInformationData
import de.renmezo.galileo.core.navigation.BackNavigationData
import de.renmezo.galileo.core.navigation.NavigationData
import de.renmezo.galileo.core.util.BaseObservableDelegate
import de.renmezo.galileo.core.util.ObservableSubscriber
import de.renmezo.galileo.core.util.ObservableSubscriberDelegate
import de.renmezo.galileo.core.util.RxDisposable
import de.renmezo.galileo.core.util.RxDisposableDelegate
import de.renmezo.galileo.service.models.wordpress.ErrorResponse
import de.renmezo.galileo.util.extensions.NoInternetConnectionException
import de.renmezo.galileo.util.extensions.ObservableNullSafeField
import de.renmezo.galileo.util.strings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.properties.Delegates

open class BaseViewModel : ViewModel(),
        Observable by BaseObservableDelegate(),
        Activable,
        RxDisposable by RxDisposableDelegate(),
        KoinComponent,
        ObservableSubscriber by ObservableSubscriberDelegate(),
        EventProvider<Event> {

    /**
     * Invoked with result as the last step of onCleared; while it is null, no result is delivered.
     */
    var onResult: ((Any?) -> Unit)? = null
    private val gson: Gson by inject()

    /**
     * The callback runs only when the value changes, so assigning true twice calls onActive once;
     * because the start value is false, assigning false first calls nothing.
     */
    override var isActive: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            when (new) {
                true -> onActive()
                else -> onInactive()
            }
        }
    }

    /**
     * initIfNeeded hands this to onInit when it first runs, so it must be set before that first
     * call.
     */
    var arg: Any? = null
    var result: Any? = null

    override val events = QueueLiveEvent<Event>()

    override fun queueEvent(event: Event) {
        events.queueValue(event)
    }

    fun navigate(data: NavigationData) {
        queueEvent(NavigationAction(data))
    }

    fun navigateBack() {
        queueEvent(NavigationAction(BackNavigationData()))
    }

    fun showInformation(data: InformationData) {
        queueEvent(InformationAction(data))
    }

    fun showSnackbarErrorRetry(messageTitle: String, messageDetail: String, actionText: String, action: (() -> Unit)? = null) {
        // The title is bolded and the detail placed on the next line; both are parsed as HTML, so
        // any markup in them takes effect. A null action gives a snackbar with no button, and
        // actionText goes unused.
        showInformation(SnackbarInformationData(HtmlCompat.fromHtml("<b>$messageTitle</b><br>$messageDetail", HtmlCompat.FROM_HTML_MODE_COMPACT), action?.let { InformationData.Action(actionText, onClick = it) }, R.color.abortRed))
    }

    fun showSnackbarErrorRetry(message: String, actionText: String, action: (() -> Unit)? = null) {
        showInformation(SnackbarInformationData(message, action?.let { InformationData.Action(actionText, onClick = it) }, R.color.abortRed))
    }

    fun showSnackbarError(message: String) {
        showInformation(SnackbarInformationData(message, colorRes = R.color.abortRed))
    }

    fun showSnackbarSuccess(message: String) {
        showInformation(SnackbarInformationData(message, colorRes = R.color.successGreen))
    }

    fun showNotYetImplementedSnackbar() {
        showInformation(SnackbarInformationData("Noch nicht implementiert"))
    }

    fun handleNetworkError(error: Throwable) = handleNetworkError(error, null)
    fun handleNetworkError(error: Throwable, retryAction: (() -> Unit)?) {
        (error as? HttpException)?.let {
            // An error body whose JSON code is rest_post_invalid_page_number ends the method with
            // no log and no snackbar; unparsable JSON is logged and then handled like any other
            // error.
            if (it.response()?.errorBody()?.string()?.let {
                        try {
                            gson.fromJson(it, ErrorResponse::class.java)?.code == "rest_post_invalid_page_number"
                        } catch (ex: JsonSyntaxException) {
                            Timber.w(ex)
                            false
                        }
                    } == true) {
                return
            }
        }
        Timber.w(error)
        // These three connection failures get the titled internet message; every other error,
        // including other HTTP errors, gets the generic unknown-error text.
        if (error is NoInternetConnectionException || error is SocketTimeoutException || error is UnknownHostException) {
            showSnackbarErrorRetry(strings[R.string.error_network_internet_header], strings[R.string.error_network_internet], strings[R.string.load_again], retryAction)
        } else {
            showSnackbarErrorRetry(strings[R.string.error_unknown], strings[R.string.load_again], retryAction)
        }
    }

    open fun onViewModelReadyFinished(args: Any? = null) {
    }

    override fun onActive() {
        log("active == true")
    }

    override fun onInactive() {
        super<Activable>.onInactive()
        log("active == false")
    }

    open fun onNewArgument(arg: Any?) {
        // override if needed
    }

    /**
     * initialized is set only after onInit returns, so if onInit throws, a later call runs it
     * again.
     */
    fun initIfNeeded() {
        if (!initialized) {
            log("onInit")
            onInit(arg)
            initialized = true
        }
    }

    open fun onFinish() {
        // override if needed
    }

    open fun onInit(args: Any? = null) {
        // override if needed
    }

    /**
     * Order matters: subscribers and Rx subscriptions are disposed first, then onFinish runs,
     * then result goes to onResult. A result set in onFinish is still delivered.
     */
    public final override fun onCleared() {
        super.onCleared()
        disposeObservableSubscribers()
        dispose()
        onFinish()
        log("onCleared")
        // result is passed even when it is null, so a listener must handle a missing value.
        onResult?.invoke(result)
    }

    var initialized = false
        private set

    /**
     * Reading this before it is assigned throws; RootViewModel assigns itself.
     */
    lateinit var parent: RootViewModel

    /**
     * Gives the class name plus the hash in hex, for example "[HomeViewModel (1b6d3586)]".
     */
    override fun toString(): String = "[${javaClass.simpleName} (${hashCode().toString(16)})]"

    private fun log(message: String) {
    }
}
