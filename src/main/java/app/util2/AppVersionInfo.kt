package app.util2

import android.content.Context
import fr.m6.m6replay.media.getCurrentVersionCode
import fr.m6.m6replay.media.getCurrentVersionName
import fr.m6.m6replay.media.startApplicationPlayStoreSkuActivity

/**
 * The installed app's version, read from its package info, and the way to its store page.
 */
object AppVersionInfo {

    @JvmStatic
    fun getVersionCode(context: Context): Long = getCurrentVersionCode(context)

    @JvmStatic
    fun getVersionName(context: Context): String? = getCurrentVersionName(context)

    /**
     * The version as shown to the user: the version name followed by the version code.
     */
    @JvmStatic
    fun getVersion(context: Context): String = "${getVersionName(context).orEmpty()} (${getVersionCode(context)})"

    /**
     * Opens the store: the subscription page of the given order's SKU, or the app's own page.
     */
    @JvmStatic
    fun openStore(context: Context, orderId: String?) = context.startApplicationPlayStoreSkuActivity(orderId)
}
