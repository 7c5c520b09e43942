/*
 * Logs a user out of an OpenID Connect provider using the endpoints in an AppAuth AuthState's
 * discovery document. First, each held access and refresh token is revoked with a blocking
 * HttpURLConnection POST. Then the end-session endpoint is opened in a custom tab through
 * AppAuth's authorization request flow. logout runs these two steps in that order.
 */
package de.renmezo.galileo.auth

import android.app.PendingIntent
import android.net.Uri

import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

import okio.buffer
import okio.source

import net.openid.appauth.internal.UriUtil

import timber.log.Timber

class LogoutManager(private val state: AuthState, private val service: AuthorizationService) {

    /**
     * Sends one revocation POST. A non-2xx status is not treated as failure, and exceptions are
     * only logged, so callers never learn whether revocation worked.
     */
    private fun sendRevokeRequest(revocationEndpoint: URL, clientId: String, type: String, token: String) {
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = revocationEndpoint.openConnection() as HttpURLConnection
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            urlConnection.doOutput = true
            urlConnection.instanceFollowRedirects = false
            urlConnection.requestMethod = "POST"

            val hm = hashMapOf<String, String>().apply {
                put("client_id", clientId)
                put("token_type_hint", type)
                put("token", token)
            }

            val postParameters = UriUtil.formUrlEncode(hm)

            urlConnection.setRequestProperty("Content-Length", postParameters.length.toString())

            OutputStreamWriter(urlConnection.outputStream).use { output ->
                output.write(postParameters)
                output.flush()
            }

            // Non-2xx replies are read from errorStream, so the body is consumed whatever the
            // status.
            val inputStream: InputStream =
                if (urlConnection.responseCode in 200..299) {
                    urlConnection.inputStream
                } else {
                    urlConnection.errorStream
                }

            // Read the response body; its content is not used
            inputStream.source().buffer().use { it.readString(Charset.forName("UTF-8")) }

        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            // Runs in finally, so the connection is released even after an exception.
            urlConnection?.disconnect()
        }
    }

    /**
     * Requires a configuration with a discovery document containing end_session_endpoint;
     * otherwise the !! or getString call throws.
     */
    fun startEndSession(clientId: String, termsUrl: String?, postLogoutIntent: PendingIntent) {
        val serviceConfiguration = state.authorizationServiceConfiguration!!
        val endSessionEndPoint = serviceConfiguration.discoveryDoc!!.docJson.getString("end_session_endpoint")
        val endSessionEndPointUrl = Uri.parse(endSessionEndPoint)

        // termsUrl serves as both the post-logout redirect and the request's redirect URI.
        // id_token_hint is added only when the state holds an ID token.
        val hm = hashMapOf<String, String?>().apply {
            put("post_logout_redirect_uri", termsUrl)
            state.idToken?.let { put("id_token_hint", it) }
        }

        // The end-session URL takes the place of the authorization endpoint, so AppAuth sends the
        // request there with these extra parameters.
        val configuration = AuthorizationServiceConfiguration(
                endSessionEndPointUrl,
                serviceConfiguration.tokenEndpoint,
                null
        )
        val request = AuthorizationRequest.Builder(configuration, clientId, "none", Uri.parse(termsUrl))
                .setAdditionalParameters(hm)
                .build()
        val customTabsIntent = service.createCustomTabsIntentBuilder(request.toUri()).build()
        // The same PendingIntent is used for completion and cancellation, so the two outcomes
        // arrive alike.
        service.performAuthorizationRequest(request, postLogoutIntent, postLogoutIntent, customTabsIntent)
    }

    fun logout(clientId: String, termsUrl: String?, postLogoutIntent: PendingIntent) {
        // Revocation blocks first; end-session starts even if revocation was skipped or failed.
        revokeTokens(clientId)
        startEndSession(clientId, termsUrl, postLogoutIntent)
    }

    fun revokeTokens(clientId: String) {
        // optString yields an empty string for a missing key, hence the isNullOrEmpty check.
        val revocationUrl = state.authorizationServiceConfiguration?.discoveryDoc?.docJson?.optString("revocation_endpoint")

        if (revocationUrl.isNullOrEmpty()) {
            Timber.e(Exception("revocation_endpoint  is null or empty"))
            return
        }

        val url = URL(revocationUrl)

        // Each token is revoked in its own request with its own hint; absent tokens send nothing.
        if (state.accessToken != null) {
            sendRevokeRequest(url, clientId, "access_token", state.accessToken ?: "")
        }

        if (state.refreshToken != null) {
            sendRevokeRequest(url, clientId, "refresh_token", state.refreshToken ?: "")
        }
    }
}
