/*
 * Maps each text of the layout error alerts to one string resource; nothing is cached, so every
 * call reads the resource again.
 */
package fr.m6.m6replay.feature.bookmark.presentation

import android.content.Context
import fr.evradex.app.R
import layout.EntityLayoutResourceManager

/**
 * Reads the layout alert texts from the app's string resources, in the context's current locale.
 */
class AndroidEntityLayoutResourceManager(private val context: Context) : EntityLayoutResourceManager {
    override fun noConnectivityTitle(): String = context.getString(R.string.all_noConnectivityError_title)
    override fun noConnectivityMessage(): String = context.getString(R.string.all_noConnectivityError_message)
    /**
     * The no-connectivity alert has a separate message for the retry case, read from its own
     * resource.
     */
    override fun noConnectivityRetryMessage(): String = context.getString(R.string.all_noConnectivityRetryError_message)
    override fun genericTitle(): String = context.getString(R.string.all_genericError_title)
    override fun genericMessage(): String = context.getString(R.string.all_genericError_message)
    override fun retryActionLabel(): String = context.getString(R.string.all_retry)
    /**
     * The retry action's description comes from a resource separate from its label.
     */
    override fun retryActionDescription(): String = context.getString(R.string.all_retry_cd)
    override fun cancelActionLabel(): String = context.getString(R.string.all_cancel)
}
