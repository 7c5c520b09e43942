package de.renmezo.galileo.util

import android.content.Context
import android.net.ConnectivityManager
import app.core.AppContextHolder

/**
 * Connection state of the device, read from the system's active network.
 */
object NetworkUtils {

    @JvmStatic
    fun isConnected(): Boolean {
        val manager = AppContextHolder.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isOnline(): Boolean = isConnected()
}
