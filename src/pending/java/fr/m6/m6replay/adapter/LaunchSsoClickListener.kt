/*
 * Forwards a click to the settings fragment's SSO launch, but only when callbacks are set, the
 * fragment has sections and the clicked section's type equals 2.
 */
package fr.m6.m6replay.adapter

import android.view.View
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment

class LaunchSsoClickListener(private val adapter: SettingsSubscriptionsAdapter, private val section: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val callbacks = adapter.mCallbacks
        if (callbacks != null) {
            val fragment = callbacks as SettingsSubscriptionsFragment
            if (fragment.mSections != null && fragment.mSections!![section].mType == 2) {
                fragment.launchSsoProcess()
            }
        }
    }
}
