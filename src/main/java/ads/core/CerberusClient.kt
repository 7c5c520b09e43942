/*
 * Uploads collected log entries as one JSON POST to a fixed collector endpoint and reports the
 * outcome through a boolean callback. sendLogs serializes the map's values into a {"logs": [...]}
 * body and enqueues the request on an OkHttp client limited to HTTP/1.1. The callback therefore
 * runs asynchronously on OkHttp's callback thread, not on the caller's thread. When a network
 * failure happens while the device is offline, it registers a connectivity listener and retries on
 * reconnect instead of reporting failure.
 */
package ads.core

import com.galrerel.sevenoneads.controllers.SevenOneAds
import com.galrerel.sevenoneads.model.LogData
import com.galrerel.sevenoneads.utils.Connectivity
import ads.core.AdLogger as Logger
import okhttp3.Callback as HttpCallback
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Call as OkHttpComponents
import okhttp3.Protocol
import okhttp3.RequestBody
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.IOException

class CerberusClient {
    private val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

    private var httpClient = HttpClient()

    /**
     * Replaces the default client once, before any request is made, so every call negotiates
     * HTTP/1.1 only.
     */
    init {
        httpClient = httpClient.newBuilder()
            .protocols(mutableListOf(Protocol.HTTP_1_1))
            .build()
    }

    /**
     * Only the map values are sent and the keys are dropped; for example, two entries give
     * {"logs": [{...},{...}]} and an empty map gives {"logs": []}. Any serialization exception
     * returns null, so sendLogs can fail without building a request.
     */
    private fun serializeLogs(logStorage: HashMap<String, LogData>): String? {
        // serializing logs
        var json: String
        try {
            json =  Json.encodeToString(
                ListSerializer(LogData.serializer()),
                ArrayList<LogData>(logStorage.values)
            )
            json = "{\"logs\": $json}"
        }
        catch (exception: Exception) {
            Logger.error(tag, "Error while serializing logs (${exception.message})")
            return null
        }
        return json
    }

    /**
     * On the offline failure path the callback is not invoked for this attempt; it runs only when
     * a retry started by a later reconnect completes.
     */
    fun sendLogs(logStorage: HashMap<String, LogData>,
                 callback: (successful: Boolean) -> Unit) {
        val json = serializeLogs(logStorage)

        if (json == null) {
            callback(false)
            return
        }

        // building HTTP request
        val body = RequestBody.create(jsonMediaType, json)
        val request = HttpRequest.Builder()
            .post(body)
            .url("https://collector.example/in-app/ads")
            .build()

        Logger.info(tag, "Sending Cerberus POST request: ${request.url}")

        // sending HTTP request
        httpClient.newCall(request).enqueue(object : HttpCallback {
            override fun onFailure(call: OkHttpComponents, e: IOException) {
                    Logger.warning(tag, "Cerberus is not responding. Error: ${e.localizedMessage}")
                    // if SDK isn't connected to the internet we shouldn't delete logs and retry later instead
                    if (!Connectivity.isConnected(SevenOneAds.context)) {
                        Logger.debug(tag, "Not connected to the internet, adding connection listener")
                        Connectivity.addListener(object: ConnectivityListener {
                            override fun onConnectivityChanged(connected: Boolean) {
                                if (connected) {
                                    Logger.debug(tag, "Reconnected to internet - trying to send HTTP request again")
                                    sendLogs(logStorage, callback)
                                }
                            }
                        })
                    }
                    else
                        callback(false)
            }

            override fun onResponse(call: OkHttpComponents, response: HttpResponse) {
                Logger.info(tag, "HTTP response: ${response}")
                // Closing releases only the body; isSuccessful checks the already received status
                // code against 200..299, so reading it after close still works.
                response.close()
                if (response.isSuccessful) {
                    Logger.debug(tag, "Successfully uploaded logs to Cerberus")
                    callback(true)
                } else {
                    Logger.warning(tag, "Cerberus responded with error: ${response}")
                    callback(false)
                }
            }
        })
    }

    companion object {
        val tag = CerberusClient::class.java.name
    }
}
