/*
 * Reports on the device's active network through the platform ConnectivityManager: whether it is
 * connected, a coarse label for its type, and whether its downstream bandwidth reaches a fixed
 * threshold. The label and bandwidth checks find the active Network through the shared strategy
 * value, then read its NetworkCapabilities. getConnectionType calls isConnected, which uses only
 * the active NetworkInfo, before any of that lookup.
 */
package app.util2

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Returns connection_lost when not connected; otherwise stays unknown if the manager, network or
 * capabilities are missing, or if the transport is not ethernet, wifi or cellular.
 */
fun getConnectionType(context: Context): String {
    var connectionType = "unknown"
    if (!isConnected(context)) {
        connectionType = "connection_lost"
    } else {
        val cm: ConnectivityManager? = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        if (cm != null) {
            val network: Network? = strategy.findActiveNetwork(cm)
            if (network != null) {
                val networkCapabilities: NetworkCapabilities = cm.getNetworkCapabilities(network) ?: return connectionType
                // The checks run in this order, so a network reporting both ethernet and wifi is
                // labelled wire.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    connectionType = "wire"
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    connectionType = "wifi"
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // Cellular links are sorted by reported downstream speed: 500000 kbps gives
                    // 5G, 50000 gives 4G, 20000 gives 3G and 300 gives 2G.
                    val kbps: Int = networkCapabilities.getLinkDownstreamBandwidthKbps()
                    if (kbps >= 450 * 1000) {
                        connectionType = "5G"
                    } else if (kbps >= 42 * 1000) {
                        connectionType = "4G"
                    } else if (kbps >= 390) {
                        connectionType = "3G"
                    } else {
                        connectionType = "2G"
                    }
                }
            }
        }
    }

    return connectionType
}

fun isConnected(context: Context): Boolean {
    val cm: ConnectivityManager? = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
    if (cm != null) {
        val networkInfo: NetworkInfo? = cm.getActiveNetworkInfo()
        if (networkInfo != null) {
            return networkInfo.isConnected()
        }
    }
    return false
}

/**
 * True only when the active network reports at least 54000 kbps downstream; 53999 gives false, and
 * the transport type is not checked.
 */
fun hasHighBandwidth(context: Context): Boolean {
    val cm: ConnectivityManager? = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
    if (cm != null) {
        val network: Network? = strategy.findActiveNetwork(cm)
        if (network != null) {
            val networkCapabilities: NetworkCapabilities? = cm.getNetworkCapabilities(network)
            if (networkCapabilities != null && networkCapabilities.getLinkDownstreamBandwidthKbps() >= 54 * 1000) {
                return true
            }
        }
    }
    return false
}

abstract class NetworkStrategy

@TargetApi(Build.VERSION_CODES.M)
class ModernNetworkStrategy : DefaultNetworkStrategy() {

    override fun findActiveNetwork(connectivityManager: ConnectivityManager): Network? {
        return connectivityManager.activeNetwork
    }

}

open class DefaultNetworkStrategy : NetworkStrategy() {

    // Looks up the network whose type matches the active network info.
    open fun findActiveNetwork(cm: ConnectivityManager): Network? {
        val activeNetworkType: Int? = cm.getActiveNetworkInfo()?.getType()
        if (activeNetworkType != null) {
            val networks: Array<Network?> = cm.allNetworks
            // Returns the first network, in allNetworks order, whose type equals the active type;
            // with no active NetworkInfo, or no match, the result is null.
            for (currentNetwork in networks) {
                val networkInfo: NetworkInfo? = cm.getNetworkInfo(currentNetwork)
                if (networkInfo != null && networkInfo.getType() == activeNetworkType) {
                    return currentNetwork
                }
            }
        }

        return null
    }

}

/**
 * Chosen once, when this top-level value is initialised: API M and later use
 * ModernNetworkStrategy, older devices use the type-matching lookup.
 */
val strategy: DefaultNetworkStrategy =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ModernNetworkStrategy() else DefaultNetworkStrategy()
