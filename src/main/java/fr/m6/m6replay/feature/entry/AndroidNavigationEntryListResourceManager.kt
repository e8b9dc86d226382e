/*
 * Supplies the navigation list's labels by reading the app version and string resources from the
 * given Context once, at construction.
 */
package fr.m6.m6replay.feature.entry

import android.content.Context
import app.navigation4.NavigationLabels
import app.util2.AppVersionInfo
import fr.evradex.app.R

class AndroidNavigationEntryListResourceManager(context: Context) :
    NavigationLabels {

    /**
     * Every value is read once and kept, so later resource changes need a new instance.
     */
    override val appVersion: String = AppVersionInfo.getVersion(context)

    override val emptyMessage: String = context.getString(R.string.all_empty_title)

    override val emptyMessageDescription: String = context.getString(R.string.all_empty_message)

    override val retryLabel: String = context.getString(R.string.all_retry)

    override val retryContentDescription: String = context.getString(R.string.all_retry_cd)
}
