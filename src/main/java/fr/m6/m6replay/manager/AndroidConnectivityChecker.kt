package fr.m6.m6replay.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import app.policy.PermissionGate

/**
 * Tells whether the device has an active network connection. The screens that inject a
 * PermissionGate use it as this connectivity check: [isGranted] is [hasConnectivity], and the
 * grant callback is told of each change of connectivity.
 */
class AndroidConnectivityChecker(context: Context) : ConnectivityChecker, PermissionGate {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private var callback: ((Boolean) -> Unit)? = null

    /**
     * Registered with the system only while a grant callback is set.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            callback?.invoke(true)
        }

        override fun onLost(network: Network) {
            callback?.invoke(hasConnectivity())
        }
    }

    @Suppress("DEPRECATION")
    override fun hasConnectivity(): Boolean {
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    override fun isGranted(): Boolean = hasConnectivity()

    /**
     * A new callback replaces the previous one; null stops listening.
     */
    override fun setOnGrantCallback(callback: ((Boolean) -> Unit)?) {
        val wasListening = this.callback != null
        this.callback = callback
        val manager = connectivityManager ?: return
        if (callback != null && !wasListening) {
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        } else if (callback == null && wasListening) {
            manager.unregisterNetworkCallback(networkCallback)
        }
    }
}
