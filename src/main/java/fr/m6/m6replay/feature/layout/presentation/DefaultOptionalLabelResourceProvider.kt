/*
 * Supplies a TitleProvider's title and subtitle from fixed string resources, resolving them
 * through the given Context on each call.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.content.Context
import fr.evradex.app.R
import app.destination.TitleProvider

class DefaultOptionalLabelResourceProvider(
    private val context: Context
) : TitleProvider {
    override fun getTitle(): String =
        context.getString(R.string.notificationCenter_notificationCenter_title)

    override fun getSubtitle(): String =
        context.getString(R.string.settings_list_title)
}
