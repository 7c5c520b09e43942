/*
 * Creates a JavaScript source fetcher once through the JS bridge and uses it to turn content
 * metadata into a single video source, reporting the outcome to a listener. The constructor starts
 * an async call that builds the JS API from the racoon and psf configuration. Each fetchContent
 * call serializes the metadata to JSON, awaits that API, calls fetchSources, then parses the
 * returned sources and picks one, or maps JS errors to OasisError. Requests get increasing indices
 * held in pendingRequests, and abortPendingRequests clears that set so in-flight results are
 * dropped. All coroutines share one supervisor job and an exception handler that stores uncaught
 * failures in jsError.
 */
package de.renmezo.oasisplayer.vas

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.input.JSSource
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisjsbridge.JsBridgeError
import de.renmezo.oasisjsbridge.JsException
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.PayloadObject
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.player_api.PlayerConfiguration
import de.renmezo.oasisplayer.utils.LogUtil

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Calls into the JS implementation of source fetching (VAS).
 */
internal class JSSourceFetcherClient(
    config: Configuration,
    psfEnvironment: PlayerConfiguration.PsfEnvironment,
    jsBridge: JsBridge
) : CoroutineScope {

    /**
     * Incremented before use, so the first request gets index 1 and every later call gets a new
     * index.
     */
    private var requestCounter = 0
    /**
     * A supervisor job keeps one failing child coroutine from cancelling the scope, so later
     * fetchContent calls can still launch.
     */
    private val lifecycleJob: CompletableJob = SupervisorJob()
    // handling uncaught coroutine exceptions to avoid crashes
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handleCoroutineException(context, exception)
        }
    }
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    /**
     * Combines the shared job, the main dispatcher and the handler, so every launch and async in
     * this class runs on the main thread under the same parent.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleJob + mainDispatcher + coroutineExceptionHandler

    /**
     * Holds the indices whose results may still reach the listener; a coroutine removes its own
     * index when it ends normally, and abortPendingRequests removes all of them.
     */
    private val pendingRequests = mutableSetOf<Int>()
    private val jsApiDeferred: Deferred<SourceFetcherApi>
    /**
     * Set when the constructor fails and by handleCoroutineException; a later assignment
     * overwrites an earlier one.
     */
    private var jsError: Throwable? = null

    init {
        // Errors thrown here while building the function or arguments make the constructor throw,
        // while errors inside the async block stay in the Deferred until it is awaited.
        jsApiDeferred = try {
            val sourceFetcherApiJs =
                JsValue(jsBridge, "oasisNative.createSourceFetcherApi").mapToNativeFunction2<JsonObjectWrapper, String, JsValue>()
            // Each configuration is passed as the JSON text of its toString, or as Undefined when
            // it is null, so the JS side sees undefined for that key.
            val args = listOf(
                "racoon" to (config.racoonConfiguration?.toString()?.let { JsonObjectWrapper(it) } ?: JsonObjectWrapper.Undefined),
                "psf" to (config.psfConfiguration?.toString()?.let { JsonObjectWrapper(it) } ?: JsonObjectWrapper.Undefined))
            val jsonObjectWrapper = JsonObjectWrapper(*args.toTypedArray())
            async {
                sourceFetcherApiJs(jsonObjectWrapper, psfEnvironment.jsString).mapToNative<SourceFetcherApi>()
            }
        } catch (e: Throwable) {
            jsError = e
            throw Exception("Error while initializing JSSourceFetcherClient", e)
        }
    }

    fun fetchContent(id: String, metadata: ContentMetadata, listener: OnVideoSourceReceivedListener) {
        Timber.d("fetchContent id : $id")
        LogUtil.checkpoint("fetching content with JSSourceFetcher")
        val requestIndex = ++requestCounter
        pendingRequests.add(requestIndex)

        // a nested content owner map is converted into a PayloadObject
        val content = metadata.metadata.toMutableMap()
        // Only a ContentOwner value that is a Map is converted, and its keys are assumed to be
        // strings; values of any other type are passed through unchanged.
        when (val contentOwner = metadata.metadata[ContentMetadata.StandardKey.ContentOwner.str]) {
            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                content[ContentMetadata.StandardKey.ContentOwner.str] = PayloadObject.fromMap(contentOwner as Map<String, Any?>)
            }
        }
        // Set after copying the metadata, so it replaces any "id" key already in the metadata.
        content["id"] = id
        val jsonContentResource = PayloadObject.fromMap(content).toJsonString()
        Timber.d("jsonContentResource: $jsonContentResource")

        launch {
            // Every request awaits the same Deferred, so the API is created once; if creation
            // failed, each request gets its own INTERNAL failure.
            val jsApi: SourceFetcherApi = try {
                // awaiting jsApiDeferred can throw if creating the JS SourceFetcherApi threw an error
                jsApiDeferred.await()
            } catch (e: Throwable) {
                listener.onFailure(
                    OasisError(
                        type = OasisErrorType.INTERNAL,
                        message = "JS source fetcher client was not properly initialized!",
                        cause = e
                    )
                )
                return@launch
            }
            try {
                val sourcesJsValue = jsApi.fetchSources(JsonObjectWrapper(jsonContentResource)).await()
                // If abortPendingRequests ran while this request was waiting, the index is gone
                // and the listener is never called. For example, if request 3 is in flight when
                // the set is cleared, its result is ignored.
                if (pendingRequests.contains(requestIndex)) {
                    processSources(sourcesJsValue?.jsonString, listener)
                }
            } catch (e: JsBridgeError) {
                if (pendingRequests.contains(requestIndex)) {
                    processError(e.jsException?.jsonValue, listener, e)
                }
            } catch (e: JsException) {
                if (pendingRequests.contains(requestIndex)) {
                    processError(e.jsonValue, listener, e)
                }
            }
            // This line is not reached for exceptions other than the two caught above. Those go to
            // coroutineExceptionHandler, and the index stays in pendingRequests.
            pendingRequests.remove(requestIndex)
        }
    }

    /**
     * Ignore pending requests.
     */
    fun abortPendingRequests() {
        pendingRequests.clear()
    }

    private fun processError(errorJson: String?, listener: OnVideoSourceReceivedListener, cause: Throwable) {
        Timber.d("Processing source fetcher error: $errorJson")
        // If the error JSON parses, its fields are used and CONTENT_UNAVAILABLE is passed as the
        // type argument. Otherwise a generic error carries the raw text.
        val e: OasisError = PayloadObject.fromJsonString(errorJson)?.let {
            OasisError.fromPayloadObject(it, OasisErrorType.CONTENT_UNAVAILABLE, cause)
        } ?: OasisError(
            type = OasisErrorType.CONTENT_UNAVAILABLE,
            message = OasisErrorMessage.SourceFetcherCannotParseError(errorJson),
            cause = cause
        )
        Timber.e("Source fetcher error: $e")
        listener.onFailure(e)
    }

    /**
     * Calls the listener exactly once: onFailure for null input, unparseable JSON, an empty array
     * or a failed selection, and otherwise onReceived with the chosen source.
     */
    private fun processSources(sourcesJson: String?, listener: OnVideoSourceReceivedListener) {
        LogUtil.checkpoint("processing sources")
        val gson = GsonBuilder().create()
        if (sourcesJson == null) {
            OasisError(
                type = OasisErrorType.CONTENT_UNAVAILABLE,
                message = OasisErrorMessage.SourceFetcherEmptyResponse
            ).let { e ->
                Timber.e("Source fetcher error: $e")
                listener.onFailure(e)
            }
            return
        }
        val sources = try {
            // A syntax error becomes null below and is reported as a parse failure.
            gson.fromJson(sourcesJson, Array<JSSource>::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        if (sources != null) {
            if (sources.isEmpty()) {
                OasisError(
                    type = OasisErrorType.CONTENT_UNAVAILABLE,
                    message = OasisErrorMessage.SourceFetcherEmptySourceArray
                ).let { e ->
                    Timber.e("Source fetcher error: $e")
                    listener.onFailure(e)
                }
                return
            }
            val videoSource = try {
                // An OasisError thrown during selection is passed to the listener unchanged.
                VideoSourceUtils.selectPreferredSource(sources).videoSource
            } catch (e: OasisError) {
                Timber.d("SourceFetcher JS error: $e")
                listener.onFailure(e)
                return
            }
            Timber.d("Selected video source: $videoSource")
            listener.onReceived(videoSource)
            LogUtil.checkpoint("fetched and processed sources successfully")
        } else {
            OasisError(
                type = OasisErrorType.CONTENT_UNAVAILABLE,
                message = OasisErrorMessage.SourceFetcherCannotParseResponse
            ).let { e ->
                Timber.e("Source fetcher error: $e")
                listener.onFailure(e)
            }
        }
    }

    /**
     * Uncaught exceptions of coroutines that have [coroutineExceptionHandler] in their context end up here
     * and are kept as [jsError].
     */
    internal fun handleCoroutineException(context: CoroutineContext, t: Throwable) {
        // The coroutine context is not used; only the throwable is wrapped, as the cause of an
        // INTERNAL error.
        jsError = OasisError(
            type = OasisErrorType.INTERNAL,
            message = OasisErrorMessage.UnhandledCoroutineException("JSSourceFetcherClient"),
            cause = t
        )
    }

}
