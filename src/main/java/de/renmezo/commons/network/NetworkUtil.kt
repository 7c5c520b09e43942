/*
 * Summarizes the device's current connection as a NetworkConnectionInfo: a coarse class (Wi‑Fi,
 * Ethernet, 2G/3G/4G), a speed profile, a type name and the mobile carrier name.
 * getNetworkConnectionInfo is the only public entry point, and it calls four private helpers. Each
 * helper fetches its system service and the active network on its own, so the four fields come
 * from separate queries rather than one snapshot. Class and speed profile both branch on the
 * active network's type and, for mobile, on its TelephonyManager subtype, but they group the
 * subtypes differently. No state is kept between calls.
 */
package de.renmezo.commons.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

class NetworkUtil {

    /**
     * Returned by getNetworkClass; NOT_CONNECTED covers both a missing active network and one that
     * isn't connected, while NETWORK_CLASS_UNKNOWN means connected but of an unmapped type or
     * subtype.
     */
    enum class NetworkConnectionClass {
        NOT_CONNECTED,
        NETWORK_CLASS_UNKNOWN,
        NETWORK_CLASS_2_G,
        NETWORK_CLASS_3_G,
        NETWORK_CLASS_4_G,
        NETWORK_CLASS_WIFI,
        NETWORK_CLASS_ETHERNET
    }

    /**
     * Returned by getNetworkSpeedProfile; UNKNOWN is used for no connection as well as for
     * unmapped types, so it doesn't tell the two apart.
     */
    enum class NetworkConnectionSpeedProfile {
        UNKNOWN,
        UNSUPPORTED_TOO_LOW,
        LOW,
        MEDIUM,
        HIGH,
        ULTRA_HIGH
    }

    data class NetworkConnectionInfo(val networkClass: NetworkConnectionClass,
                                     val speedProfile: NetworkConnectionSpeedProfile,
                                     val networkTypeName: String,
                                     val mobileCarrier: String?)

    companion object {

        /**
         * For example a connected Wi‑Fi network yields NETWORK_CLASS_WIFI, ULTRA_HIGH and "WIFI",
         * while the carrier is still read from TelephonyManager and can be non-null.
         */
        fun getNetworkConnectionInfo(context: Context): NetworkConnectionInfo {
            val networkClass = getNetworkClass(context)
            val networkSpeedProfile = getNetworkSpeedProfile(context)
            val networkTypeName = getNetworkTypeName(context)
            val mobileCarrier = getMobileNetworkCarrier(context)
            return NetworkConnectionInfo(networkClass, networkSpeedProfile, networkTypeName, mobileCarrier)
        }

        private fun getNetworkTypeName(context: Context): String {
            // Stays "UNAVAILABLE" when the service or active network is missing or the type is
            // none of Wi‑Fi, Ethernet or mobile; unlike the other helpers it does not check
            // isConnected, so a network that isn't connected still reports its name.
            var typeName = "UNAVAILABLE"
            val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivityManager != null) {
                val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                if (networkInfo != null) {
                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        typeName = "WIFI"
                    } else if (networkInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                        typeName = "ETHERNET"
                    } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                        // Mobile networks report the subtype name from NetworkInfo instead of a
                        // fixed label.
                        typeName = networkInfo.subtypeName
                    }
                }
            }

            return typeName
        }

        private fun getNetworkClass(context: Context): NetworkConnectionClass {
            val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo

            // A null manager makes activeNetworkInfo null through the safe call, which lands in
            // NOT_CONNECTED.
            return if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                when {
                    activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI -> NetworkConnectionClass.NETWORK_CLASS_WIFI
                    activeNetworkInfo.type == ConnectivityManager.TYPE_ETHERNET -> NetworkConnectionClass.NETWORK_CLASS_ETHERNET
                    activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE -> getMobileNetworkClass(activeNetworkInfo.subtype)
                    else -> NetworkConnectionClass.NETWORK_CLASS_UNKNOWN
                }
            } else {
                NetworkConnectionClass.NOT_CONNECTED
            }
        }

        /**
         * Maps a TelephonyManager network type to a generation; any value not listed here falls to
         * NETWORK_CLASS_UNKNOWN.
         */
        private fun getMobileNetworkClass(networkType: Int): NetworkConnectionClass {
            return when (networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS, //2G
                TelephonyManager.NETWORK_TYPE_EDGE, //2G
                TelephonyManager.NETWORK_TYPE_CDMA, //2G
                TelephonyManager.NETWORK_TYPE_1xRTT, //2G
                TelephonyManager.NETWORK_TYPE_IDEN -> //2G
                    NetworkConnectionClass.NETWORK_CLASS_2_G
                TelephonyManager.NETWORK_TYPE_UMTS,  //3G
                TelephonyManager.NETWORK_TYPE_EVDO_0,  //3G
                TelephonyManager.NETWORK_TYPE_EVDO_A,  //3G
                TelephonyManager.NETWORK_TYPE_HSDPA,  //3G
                TelephonyManager.NETWORK_TYPE_HSUPA,  //3G
                TelephonyManager.NETWORK_TYPE_HSPA,  //3G
                TelephonyManager.NETWORK_TYPE_EVDO_B,  //3G
                TelephonyManager.NETWORK_TYPE_EHRPD,  //3G
                TelephonyManager.NETWORK_TYPE_HSPAP -> //3G
                    NetworkConnectionClass.NETWORK_CLASS_3_G
                TelephonyManager.NETWORK_TYPE_LTE //4G
                -> NetworkConnectionClass.NETWORK_CLASS_4_G
                else -> NetworkConnectionClass.NETWORK_CLASS_UNKNOWN
            }
        }

        private fun getNetworkSpeedProfile(context: Context): NetworkConnectionSpeedProfile {
            val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo

            return if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                // Wi‑Fi and Ethernet get ULTRA_HIGH whatever their actual throughput.
                if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                    NetworkConnectionSpeedProfile.ULTRA_HIGH
                } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    return when (activeNetworkInfo.subtype) {
                        // Grouping differs from getMobileNetworkClass: HSPAP is classed 3G there
                        // but ULTRA_HIGH here, like LTE.
                        TelephonyManager.NETWORK_TYPE_LTE //4G
                            , TelephonyManager.NETWORK_TYPE_HSPAP -> //3G
                            NetworkConnectionSpeedProfile.ULTRA_HIGH
                        TelephonyManager.NETWORK_TYPE_HSDPA, //3G
                        TelephonyManager.NETWORK_TYPE_HSUPA, //3G
                        TelephonyManager.NETWORK_TYPE_EVDO_B,  //3G
                        TelephonyManager.NETWORK_TYPE_EHRPD -> //3G
                            NetworkConnectionSpeedProfile.HIGH
                        TelephonyManager.NETWORK_TYPE_UMTS,  //3G
                        TelephonyManager.NETWORK_TYPE_EVDO_0,  //3G
                        TelephonyManager.NETWORK_TYPE_EVDO_A,  //3G
                        TelephonyManager.NETWORK_TYPE_HSPA -> //3G
                            NetworkConnectionSpeedProfile.MEDIUM
                        TelephonyManager.NETWORK_TYPE_GPRS, //2G
                        TelephonyManager.NETWORK_TYPE_EDGE, //2G
                        TelephonyManager.NETWORK_TYPE_1xRTT -> //2G
                            NetworkConnectionSpeedProfile.LOW
                        // CDMA and IDEN count as 2G in getMobileNetworkClass yet get
                        // UNSUPPORTED_TOO_LOW here rather than LOW.
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_IDEN -> NetworkConnectionSpeedProfile.UNSUPPORTED_TOO_LOW
                        else -> NetworkConnectionSpeedProfile.UNKNOWN
                    }
                } else {
                    // A connected network of any other type also gets UNKNOWN.
                    return NetworkConnectionSpeedProfile.UNKNOWN
                }
            } else {
                NetworkConnectionSpeedProfile.UNKNOWN
            }
        }

        private fun getMobileNetworkCarrier(context: Context): String? {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // Returns null if the telephony service isn't a TelephonyManager; otherwise the
            // operator name is read whatever the active network is.
            return telephonyManager?.networkOperatorName
        }
    }

}
