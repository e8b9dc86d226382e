/*
 * Reports whether the device is connected, a label for the active connection's type, and whether
 * its downstream bandwidth is high. Type and bandwidth queries go through one implementation
 * chosen by API level. Both read the active network's capabilities from ConnectivityManager and
 * differ only in how that network is found. getConnectivityType checks hasConnectivity first, so
 * its "unknown" result only appears while connected.
 */
package fr.m6.m6replay.util

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

import androidx.core.content.getSystemService

/**
 * Utils used to query network connectivity.
 */
object NetworkUtils {

    /**
     * The implementation is chosen once, when the object is initialised. From API 23 the
     * platform's activeNetwork is used directly.
     */
    private val IMPL = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        NetworkUtilsV23()
    } else {
        NetworkUtilsV21()
    }

    /**
     * @return "connection_lost" if not connected, otherwise a value like "wire", "2G", "3G", …
     */
    fun getConnectivityType(context: Context): String {
        return if (!hasConnectivity(context)) {
            "connection_lost"
        } else {
            IMPL.getConnectivityType(context)
        }
    }

    /**
     * @return true if the active network is connected
     */
    fun hasConnectivity(context: Context): Boolean {
        val connectivityManager = context.getSystemService<ConnectivityManager>()

        // A missing ConnectivityManager and a missing active network both count as not connected.
        val networkInfo = connectivityManager?.activeNetworkInfo
        return networkInfo?.isConnected ?: false
    }

    /**
     * @return true if the active network has a high downstream bandwidth
     */
    fun isHighBandwidth(context: Context): Boolean {
        return IMPL.isHighBandwidth(context)
    }

    //region Implementations

    private abstract class NetworkUtilsBase {

        abstract fun getConnectivityType(context: Context): String

        abstract fun isHighBandwidth(context: Context): Boolean

    }

    @TargetApi(21)
    private open class NetworkUtilsV21 : NetworkUtilsBase() {

        /**
         * Without a direct active Network, this takes the first network whose legacy type matches
         * the active NetworkInfo's type. If several networks share that type, the first one listed
         * wins.
         */
        protected open fun getActiveNetwork(cm: ConnectivityManager): Network? {
            val activeNetworkInfo = cm.activeNetworkInfo
            if (activeNetworkInfo != null) {
                val activeType = activeNetworkInfo.type

                val networks = cm.allNetworks
                for (network in networks) {
                    val networkInfo = cm.getNetworkInfo(network)
                    if (networkInfo != null && networkInfo.type == activeType) {
                        return network
                    }
                }
            }

            return null
        }

        override fun getConnectivityType(context: Context): String {
            val connectivityManager = context.getSystemService<ConnectivityManager>()

            if (connectivityManager != null) {
                val activeNetwork = getActiveNetwork(connectivityManager)

                if (activeNetwork != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (capabilities != null) {
                        // Transports are tested in order, so a network reporting both Ethernet and
                        // Wi-Fi is labelled "wire". Any other transport gives null and falls
                        // through to "unknown".
                        val type = when {
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "wire"
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                // The cellular generation is inferred from downstream bandwidth in
                                // kbps. For example, 50000 falls in 42000 until 450000 and gives
                                // "4G", 1000 gives "3G", and anything below 390 gives "2G".
                                return when (capabilities.linkDownstreamBandwidthKbps) {
                                    in 450000..Int.MAX_VALUE -> "5G"
                                    in 42000 until 450000 -> "4G"
                                    in 390 until 42000 -> "3G"
                                    else -> "2G"
                                }
                            }
                            else -> null
                        }
                        if (type != null) {
                            return type
                        }
                    }
                }
            }

            // This is reached when there is no manager, network or capabilities, or when the
            // transport is not Ethernet, Wi-Fi or cellular.
            return "unknown"
        }

        override fun isHighBandwidth(context: Context): Boolean {
            val connectivityManager = context.getSystemService<ConnectivityManager>()

            if (connectivityManager != null) {
                val activeNetwork = getActiveNetwork(connectivityManager)

                if (activeNetwork != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    // The Int bandwidth is compared with the Double 54e3, so the threshold is
                    // 54000 kbps: 54000 counts as high and 53999 does not.
                    if (capabilities != null && capabilities.linkDownstreamBandwidthKbps >= 54e3) {
                        return true
                    }
                }
            }

            return false
        }
    }

    @TargetApi(23)
    private class NetworkUtilsV23 : NetworkUtilsV21() {

        override fun getActiveNetwork(cm: ConnectivityManager): Network? {
            return cm.activeNetwork
        }
    }

    //endregion
}
