/*
 * Supplies the notification center's empty-state and generic error texts by resolving Android
 * string resources through the held Context on each call.
 */
package com.obnomex.feature.notificationcenter.presentation

import android.content.Context
import fr.evradex.app.R
import resources.NotificationCenterResourceProvider

data class AndroidNotificationCenterResourceProvider(
    private val context: Context
) : NotificationCenterResourceProvider {

    override fun getEmptyMessage(): String =
        context.getString(R.string.notificationCenter_empty_message)

    override fun getGenericErrorMessage(): String =
        context.getString(R.string.notificationCenter_generic_error)
}
