/*
 * Classifies the device's active network into integer type codes and sends GET requests through
 * one shared OkHttp client. A request that fails while the device reports no connection is not
 * reported. Instead, a listener is added to a shared list, and onReceive later tells every queued
 * listener the current state. On the first connected report, each listener resends the same URL
 * with the same callback and is removed. Failures while connected, and non-2xx responses, give the
 * callback null. The static listener list is guarded by one ReentrantLock used by both addListener
 * and onReceive.
 */
package com.galrerel.sevenoneads.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import ads.core.AdLogger
import ads.core.ConnectivityListener
import com.galrerel.sevenoneads.controllers.SevenOneAds
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class Connectivity : BroadcastReceiver() {
    companion object {
        private val TAG = Connectivity::class.java.getName()
        
        /**
         * Lives in the companion, so every receiver instance shares it; entries leave only through
         * onReceive when it sees a connection.
         */
        private val listeners = ArrayList<ConnectivityListener>()

        /**
         * Guards every access to listeners.
         */
        private val listenersLock = ReentrantLock()
        
        /**
         * One client is reused by every request; a connect, write or read stage that exceeds 10
         * seconds ends in onFailure.
         */
        private val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()

        /**
         * TYPE_NONE covers both no active network and an active network that is neither Wi-Fi nor
         * mobile; the codes are not ordered by speed, since Wi-Fi is 2 and unknown is 3.
         */
        val TYPE_NONE    = 0
        val TYPE_UNKNOWN = 3
        val TYPE_WIFI    = 2
        val TYPE_2G      = 4
        val TYPE_3G      = 5
        val TYPE_4G      = 6

        /**
         * For example, a mobile network with subtype LTE yields TYPE_4G (6), null yields TYPE_NONE
         * (0), and an Ethernet network falls through to TYPE_NONE.
         */
        fun getTypeFromInfo(networkInfo: NetworkInfo?) : Int {
            if (networkInfo == null) return TYPE_NONE

            if (networkInfo!!.type === ConnectivityManager.TYPE_WIFI)   return TYPE_WIFI
            // Any mobile subtype not listed below reaches else and reports TYPE_UNKNOWN, never
            // TYPE_NONE.
            if (networkInfo.type === ConnectivityManager.TYPE_MOBILE) when (networkInfo!!.subtype) {
                // 2G
                TelephonyManager.NETWORK_TYPE_1xRTT    -> return TYPE_2G
                TelephonyManager.NETWORK_TYPE_CDMA     -> return TYPE_2G
                TelephonyManager.NETWORK_TYPE_EDGE     -> return TYPE_2G
                TelephonyManager.NETWORK_TYPE_GPRS     -> return TYPE_2G
                TelephonyManager.NETWORK_TYPE_IDEN     -> return TYPE_2G

                // 3G
                TelephonyManager.NETWORK_TYPE_EVDO_0   -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_EVDO_A   -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_EVDO_B   -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_EHRPD    -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_HSDPA    -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_HSPA     -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_HSPAP    -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_HSUPA    -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_UMTS     -> return TYPE_3G
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> return TYPE_3G

                // 4G
                TelephonyManager.NETWORK_TYPE_LTE      -> return TYPE_4G
                // IWLAN is counted as 4G here.
                TelephonyManager.NETWORK_TYPE_IWLAN    -> return TYPE_4G

                // TYPE_UNKNOWN
                TelephonyManager.NETWORK_TYPE_UNKNOWN  -> return TYPE_UNKNOWN
                else                                   -> return TYPE_UNKNOWN
            }

            return TYPE_NONE
        }

        /**
         * ConnectivityManager returns null when no default network is active, which callers treat
         * as disconnected.
         */
        private fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.getActiveNetworkInfo()
        }

        /**
         * Taking the lock keeps additions from OkHttp worker threads from racing with the
         * iteration in onReceive.
         */
        fun addListener(listener: ConnectivityListener) {
            listenersLock.lock()
            try {
                listeners.add(listener)
            } finally {
                listenersLock.unlock()
            }
        }

        fun getNetworkType(context: Context) : Int {
            return  getTypeFromInfo(getActiveNetworkInfo2(context))
        }

        /**
         * A network that is active but still connecting counts as not connected.
         */
        fun isConnected(context: Context): Boolean {
            val info: NetworkInfo? = getActiveNetworkInfo2(context)
            return info != null && info.isConnected
        }

        /**
         * Returns at once; the callback runs later on an OkHttp worker thread. It is not run while
         * a failure waits for connectivity to return.
         */
        fun sendGetRequest(url: String, callback: (String?) -> Unit) {
            val request = Request.Builder()
                .get()
                .url(url)
                .build()

            AdLogger.instance.info(TAG, "GET Request: ${request.body}")

            client.newCall(request).enqueue(RequestCallback(callback, url))
        }
        /**
         * Keeps the url and callback so that a retry can rebuild the same request.
         */
        class RequestCallback(private val callback: (String?) -> Unit,
                              private val url: String
                             ) : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AdLogger.instance.debug(TAG, "HTTP request failed with error: ${e.localizedMessage}", true)

                if (!isConnected(SevenOneAds.context)) {
                    AdLogger.instance.debug(TAG, "Not connected to the internet, adding connection listener")

                    // Stays queued through disconnected broadcasts. Each retry that fails again
                    // while offline queues one more listener.
                    Connectivity.addListener(object : ConnectivityListener{
                        override fun onConnectivityChanged(connected: Boolean) {
                            if (connected) {
                                AdLogger.instance.debug(TAG, "Reconnected to internet - trying to send HTTP request again")
                                sendGetRequest(url, callback)
                            }
                        }
                    })
                } else {
                    // A failure with a live connection, such as a timeout, is reported once as
                    // null with no retry.
                    callback(null)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // string() consumes the body, so it is read once here and reused for both the log
                // line and the callback.
                val responseBody = response.body?.string()

                AdLogger.instance.info(TAG, "GET Response: $responseBody")

                // Success means a 2xx status; for example, a 404 sends null to the callback.
                if (response.isSuccessful) {
                    AdLogger.instance.debug(TAG, "Successfully received file from server")

                    callback(responseBody)
                } else {
                    AdLogger.instance.error(TAG, "HTTP responded with error: ${response.message}")

                    callback(null)
                }
            }

        }
    }

    /**
     * Ignores its own context and intent and checks connectivity through SevenOneAds.context.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        listenersLock.lock()

        try {
            // Evaluated once so that every listener in this pass sees the same value.
            val isConnected = isConnected(SevenOneAds.context)

            val iter = listeners.iterator()
            while (iter.hasNext()) {
                val next = iter.next()

                // Runs under the lock; a retry only enqueues a call, so no network I/O happens
                // while the lock is held.
                next.onConnectivityChanged(isConnected)

                if (isConnected) {
                    // Removing through the iterator avoids a ConcurrentModificationException;
                    // while disconnected, listeners are kept for a later broadcast.
                    iter.remove()
                }
            }
        } finally {
            listenersLock.unlock()
        }
    }
}
