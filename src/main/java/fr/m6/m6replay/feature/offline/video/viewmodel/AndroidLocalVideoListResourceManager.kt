package fr.m6.m6replay.feature.offline.video.viewmodel

import android.content.Context
import app.labels.NamedItem
import fr.evradex.app.R

/**
 * Texts of the local video list's error state: the name is the error message and the description
 * the retry button's text. Each getter reads the string again on every call.
 */
class AndroidLocalVideoListResourceManager(private val context: Context) : NamedItem {

    override fun getName(): String = context.getString(R.string.all_genericError_message)

    override fun getDescription(): String = context.getString(R.string.all_retry)
}
