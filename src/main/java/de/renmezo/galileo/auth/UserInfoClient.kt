/*
 * Fetches OpenID user info as JSON. The endpoint comes either from the discovery document or from
 * a given URL. AuthState.performActionWithFreshTokens supplies a current access token, which is
 * sent as a bearer token in a GET request, and the body is parsed into a JSONObject. Results and
 * errors are both reported through Callback, which may run on a background thread.
 */
package de.renmezo.galileo.auth

import android.net.Uri
import android.os.Looper
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import okio.buffer
import okio.source

class UserInfoClient(
        private val authState: AuthState,
        private val authService: AuthorizationService
) {
    fun interface Callback {
        fun onResult(result: JSONObject?, error: Exception?)
    }

    /**
     * Blocks while it reads the whole body as UTF-8; an error status makes inputStream throw, and
     * the connection is disconnected in every case.
     */
    private fun requestUserInfo(url: URL, accessToken: String?): String {
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.setRequestProperty("Authorization", "Bearer $accessToken")
        conn.instanceFollowRedirects = false
        try {
            val inputStream = conn.inputStream
            val source = inputStream.source().buffer()
            return source.use { it.readString(Charset.forName("UTF-8")) }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * A null or malformed URL string throws in the URL constructor and is reported through the
     * callback instead of propagating.
     */
    fun fetchUserInfo(urlString: String?, callback: Callback) {
        try {
            fetchUserInfoFromUrl(URL(urlString), callback)
        } catch (exception: Exception) {
            callback.onResult(null, exception)
        }
    }

    fun fetchUserInfoFromUrl(url: URL, callback: Callback) {
        authState.performActionWithFreshTokens(
                authService,
                AuthState.AuthStateAction { accessToken, idToken, e ->
                    if (e != null) {
                        callback.onResult(null, e)
                        return@AuthStateAction
                    }
                    val work = Runnable {
                    try {
                        val result = requestUserInfo(url, accessToken)
                        callback.onResult(JSONObject(result), null)
                    } catch (exception: Exception) {
                        callback.onResult(null, exception)
                    }
                    }
                    // Network calls are not allowed on the Android main thread, so there the work
                    // runs on a new thread; otherwise it runs, and calls back, on the current
                    // thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Thread(work).start()
                    } else {
                        work.run()
                    }
                }
        )
    }

    /**
     * Nothing is called back when there is no configuration or discovery document; a null endpoint
     * becomes the string "null", which fails URL parsing and is reported as an error.
     */
    fun fetchUserInfoFromDiscovery(callback: Callback) {
        val configuration = authState.authorizationServiceConfiguration
        configuration?.let { config ->
            config.discoveryDoc?.let {
                val endpoint: Uri? = it.userinfoEndpoint
                fetchUserInfo(urlString = endpoint.toString(), callback = callback)
            }
        }
    }

}
