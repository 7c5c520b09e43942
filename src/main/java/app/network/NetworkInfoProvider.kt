/*
 * Reads the active network from ConnectivityManager and TelephonyManager and sums it up as a
 * NetworkConnectionInfo value. getNetworkInfo is the public entry point; it calls four private
 * helpers in turn, and each one fetches the system service and active network on its own. A
 * missing service or network falls back to NOT_CONNECTED, UNKNOWN, "UNAVAILABLE" or null. Mobile
 * subtypes go through two separate tables: toNetworkClass groups them by generation and
 * getSpeedProfile ranks them by speed. The two can therefore disagree; for example, HSPAP is 3G
 * yet ULTRA_HIGH.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

class NetworkInfoProvider {
    /**
     * Value holder compared on all four fields, so two snapshots of the same network are equal
     * even if read at different times; mobileCarrier may be null.
     */
    class NetworkConnectionInfo(val networkClass: NetworkClass,
                                val speedProfile: SpeedProfile,
                                val networkTypeName: String,
                                val mobileCarrier: String?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other is NetworkConnectionInfo) {
                val otherNetwork = other as NetworkConnectionInfo

                return networkClass == otherNetwork.networkClass &&
                        speedProfile == otherNetwork.speedProfile &&
                        networkTypeName == otherNetwork.networkTypeName &&
                        mobileCarrier == otherNetwork.mobileCarrier
            }
            return false
        }

        /**
         * Combines the four fields with the usual multiply-by-31 scheme, with a null carrier
         * adding 0, so objects that are equal by equals hash the same.
         */
        override fun hashCode(): Int {
            var result = networkClass.hashCode()
            result = 31 * result + speedProfile.hashCode()
            result = 31 * result + networkTypeName.hashCode()
            result = 31 * result + (mobileCarrier?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NetworkConnectionInfo(networkClass=$networkClass, speedProfile=$speedProfile, networkTypeName=$networkTypeName, mobileCarrier=$mobileCarrier)"
        }
    }

    /**
     * Coarse connection kind: NOT_CONNECTED means there is no connected active network, while
     * NETWORK_CLASS_UNKNOWN means connected through an unrecognised type or mobile subtype.
     */
    enum class NetworkClass {
        NOT_CONNECTED,
        NETWORK_CLASS_UNKNOWN,
        NETWORK_CLASS_2_G,
        NETWORK_CLASS_3_G,
        NETWORK_CLASS_4_G,
        NETWORK_CLASS_WIFI,
        NETWORK_CLASS_ETHERNET,
    }

    /**
     * Speed ranking filled in by getSpeedProfile; UNKNOWN also covers having no connected network.
     */
    enum class SpeedProfile {
        UNKNOWN,
        UNSUPPORTED_TOO_LOW,
        LOW,
        MEDIUM,
        HIGH,
        ULTRA_HIGH
    }

    companion object {
        /**
         * Wi-Fi and Ethernet map directly, mobile is classed by subtype through toNetworkClass,
         * and any other connected type is unknown. A missing ConnectivityManager, no active
         * network, or a network that is not connected all give NOT_CONNECTED. The lint suppression
         * does not grant the network-state permission that activeNetworkInfo needs.
         */
        @SuppressLint("MissingPermission")
        private fun getNetworkClass(context: Context): NetworkClass {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo
            return if (networkInfo != null && networkInfo.isConnected) {
                if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    NetworkClass.NETWORK_CLASS_WIFI
                } else if (networkInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                    NetworkClass.NETWORK_CLASS_ETHERNET
                } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    toNetworkClass(networkInfo.subtype)
                } else {
                    NetworkClass.NETWORK_CLASS_UNKNOWN
                }
            } else NetworkClass.NOT_CONNECTED
        }

        /**
         * Unlike getNetworkClass, this does not check isConnected, so a network that is present
         * but not connected still reports its type name. Mobile returns the platform's subtype
         * name directly, and any other type or no network gives "UNAVAILABLE".
         */
        @SuppressLint("MissingPermission")
        private fun getNetworkTypeName(context: Context): String {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo

            return if (networkInfo != null) {
                if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    "WIFI"
                } else if (networkInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                    "ETHERNET"
                } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    return networkInfo.subtypeName
                } else {
                    "UNAVAILABLE"
                }
            } else "UNAVAILABLE"
        }

        /**
         * Null when the telephony service is unavailable; otherwise it is whatever operator name
         * TelephonyManager reports.
         */
        @SuppressLint("MissingPermission")
        private fun getNetworkOperatorName(context: Context): String? {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            return telephonyManager?.networkOperatorName
        }

        /**
         * Wi-Fi and Ethernet count as ULTRA_HIGH whatever their real throughput. Mobile subtypes
         * are ranked one by one, and an unlisted subtype, any other type, or no connected network
         * gives UNKNOWN.
         */
        @SuppressLint("MissingPermission")
        private fun getSpeedProfile(context: Context): SpeedProfile {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.activeNetworkInfo

            return if (networkInfo != null && networkInfo.isConnected) {
                if (ConnectivityManager.TYPE_WIFI == networkInfo.type ||
                    ConnectivityManager.TYPE_ETHERNET == networkInfo.type){
                    SpeedProfile.ULTRA_HIGH
                }else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE ) {
                    // Each subtype is ranked on its own; for example, EDGE gives LOW and EVDO_B
                    // gives HIGH, while CDMA and IDEN are marked UNSUPPORTED_TOO_LOW.
                    when (networkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_1xRTT -> {
                            SpeedProfile.LOW
                        }
                        TelephonyManager.NETWORK_TYPE_CDMA -> {
                            SpeedProfile.UNSUPPORTED_TOO_LOW
                        }
                        TelephonyManager.NETWORK_TYPE_EDGE -> {
                            SpeedProfile.LOW
                        }
                        TelephonyManager.NETWORK_TYPE_GPRS -> {
                            SpeedProfile.LOW
                        }
                        TelephonyManager.NETWORK_TYPE_HSDPA -> {
                            SpeedProfile.HIGH
                        }
                        TelephonyManager.NETWORK_TYPE_HSPA -> {
                            SpeedProfile.MEDIUM
                        }
                        TelephonyManager.NETWORK_TYPE_HSPAP -> {
                            SpeedProfile.ULTRA_HIGH
                        }
                        TelephonyManager.NETWORK_TYPE_HSUPA -> {
                            SpeedProfile.HIGH
                        }
                        TelephonyManager.NETWORK_TYPE_IDEN -> {
                            SpeedProfile.UNSUPPORTED_TOO_LOW
                        }
                        TelephonyManager.NETWORK_TYPE_EHRPD -> {
                            SpeedProfile.HIGH
                        }
                        TelephonyManager.NETWORK_TYPE_LTE -> {
                            SpeedProfile.ULTRA_HIGH
                        }
                        TelephonyManager.NETWORK_TYPE_EVDO_0 -> {
                            SpeedProfile.MEDIUM
                        }
                        TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                            SpeedProfile.MEDIUM
                        }
                        TelephonyManager.NETWORK_TYPE_EVDO_B -> {
                            SpeedProfile.HIGH
                        }
                        TelephonyManager.NETWORK_TYPE_UMTS -> {
                            SpeedProfile.MEDIUM
                        }
                        else -> {
                            SpeedProfile.UNKNOWN
                        }
                    }

                } else {
                    SpeedProfile.UNKNOWN
                }
            } else SpeedProfile.UNKNOWN
        }

        /**
         * Groups raw TelephonyManager subtype codes by generation; any code not listed here, such
         * as NETWORK_TYPE_NR, falls through to NETWORK_CLASS_UNKNOWN.
         */
        private fun toNetworkClass(networkType: Int): NetworkClass {
            return when (networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_1xRTT -> NetworkClass.NETWORK_CLASS_2_G

                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_EHRPD -> NetworkClass.NETWORK_CLASS_3_G

                // LTE is the only subtype classed as 4G.
                TelephonyManager.NETWORK_TYPE_LTE -> NetworkClass.NETWORK_CLASS_4_G

                else -> NetworkClass.NETWORK_CLASS_UNKNOWN
            }
        }

        /**
         * Builds a fresh snapshot on every call, with no caching. Because the helpers read the
         * system separately and differ in whether they check isConnected, the values can be mixed;
         * for example, a present but unconnected Wi-Fi network gives NOT_CONNECTED together with
         * the type name "WIFI".
         */
        fun getNetworkInfo(context: Context): NetworkConnectionInfo {
            val networkClass = getNetworkClass(context)
            val speedProfile = getSpeedProfile(context)
            val networkTypeName = getNetworkTypeName(context)
            val mobileCarrier = getNetworkOperatorName(context)

            return NetworkConnectionInfo(networkClass, speedProfile, networkTypeName, mobileCarrier)
        }

    }
}
