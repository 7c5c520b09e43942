package de.renmezo.shared.models.geo_check

import android.net.Uri

import de.renmezo.shared.models.Country

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Process-wide single instance, reached through sharedInstance(). It holds the country from the
 * last successful lookup.
 */
class DraveRo private constructor() {
    private var mCurrentCountry: Country? = null

    /**
     * Gives Country.GERMANY until a lookup succeeds. A later failed lookup keeps the last known
     * value.
     */
    val currentCountry: Country
        get() = mCurrentCountry ?: Country.GERMANY

    /**
     * Asynchronous: the callback runs on an OkHttp background thread. It gets null on network
     * failure, a non-success response, a missing body or malformed JSON.
     */
    fun check(draveRoCallback: DraveRoCallback?) {
        val url = Uri.parse("https://geo.service.example/countrycode/").buildUpon().build()

        val request = Request.Builder().url(url.toString()).build()
        val client = OkHttpClient.Builder().build()
        client.newCall(request)
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e(e)
                draveRoCallback?.callback(null)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.isSuccessful && response.body != null) {
                        val responseBody = response.body!!.string()

                        Timber.d("Success: %s", responseBody)
                        val findUrl: String =
                            JSONObject(responseBody).getString("countrycode")
                        // Stored before the callback runs, so currentCountry is already updated
                        // inside it. If the mapping yields null, the callback receives the
                        // default.
                        mCurrentCountry = Country.getEnumByString(findUrl)
                        draveRoCallback?.callback(currentCountry)
                    } else {
                        Timber.e("Not successful!")
                        draveRoCallback?.callback(null)
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                    draveRoCallback?.callback(null)
                } catch (e: JSONException) {
                    Timber.e(e)
                    draveRoCallback?.callback(null)
                }
            }
        })
    }

    companion object {
        private val sharedInstance: DraveRo = DraveRo()

        fun sharedInstance(): DraveRo = sharedInstance
    }
}
