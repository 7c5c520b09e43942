/*
 * Loads authorization settings from the bundled asset file auth.properties into read-only fields
 * of one shared object. loadProperties must run before the fields are read, otherwise they stay
 * null. Any key absent from the file also leaves its field null.
 */
package app.auth

import android.content.Context
import java.io.IOException
import java.util.Properties
import timber.log.Timber

object AuthConfig {
    var issuer: String? = null
        private set
    var clientId: String? = null
        private set
    var redirectUri: String? = null
        private set
    var postLogoutRedirectUri: String? = null
        private set
    var scope: String? = null
        private set
    var prompt: String? = null
        private set

    fun loadProperties(context: Context) {
        val manager = context.assets
        val file = Properties()
        try {
            val inputStream = manager.open("auth.properties")
            // use closes the asset stream even when load throws.
            inputStream.use { file.load(it) }
            issuer = file.getProperty("issuer")
            clientId = file.getProperty("client_id")
            redirectUri = file.getProperty("redirect_uri")
            postLogoutRedirectUri = file.getProperty("post_logout_redirect_uri")
            scope = file.getProperty("scope")
            prompt = file.getProperty("prompt")
            val resourceApisBase = file.getProperty("resource_apis_base")
        } catch (e: IOException) {
            // A missing or unreadable file is only logged. Fields keep their earlier values, which
            // are null on a first call.
            Timber.e(e)
        }
    }
}
