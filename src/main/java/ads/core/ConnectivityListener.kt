/*
 * Callback that receives the device's connected state when it is reported.
 */
package ads.core

interface ConnectivityListener {
    fun onConnectivityChanged(connected: Boolean)
}
