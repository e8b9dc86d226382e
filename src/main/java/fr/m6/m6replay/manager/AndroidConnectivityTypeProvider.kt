package fr.m6.m6replay.manager

import android.content.Context
import fr.m6.m6replay.util.NetworkUtils

/**
 * The kind of the current connection as NetworkUtils names it ("connection_lost", "wifi", "4G", …),
 * read again on each call.
 */
class AndroidConnectivityTypeProvider(private val context: Context) : ConnectivityTypeProvider {
    override fun getConnectivityType(): String = NetworkUtils.getConnectivityType(context)
}
