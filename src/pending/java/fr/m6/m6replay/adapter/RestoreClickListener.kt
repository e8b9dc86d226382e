/*
 * Forwards a click to the settings fragment's restoration flow with a null argument, but only when
 * callbacks are set, sections exist and the section's type equals 1.
 */
package fr.m6.m6replay.adapter

import android.view.View
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment

class RestoreClickListener(private val adapter: SettingsSubscriptionsAdapter, private val section: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val callbacks = adapter.mCallbacks
        if (callbacks != null) {
            val fragment = callbacks as SettingsSubscriptionsFragment
            if (fragment.mSections != null && fragment.mSections!![section].mType == 1) {
                fragment.launchRestoration(null)
            }
        }
    }
}
