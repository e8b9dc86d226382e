/*
 * Opens the settings fragment's change-operator dialog on click, provided callbacks are set,
 * sections exist and the clicked section's type is 2, the same check the SSO listener makes.
 */
package fr.m6.m6replay.adapter

import android.view.View
import fr.m6.m6replay.fragment.settings.SettingsSubscriptionsFragment

class ShowChangeOperatorClickListener(private val adapter: SettingsSubscriptionsAdapter, private val section: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val callbacks = adapter.mCallbacks
        if (callbacks != null) {
            val fragment = callbacks as SettingsSubscriptionsFragment
            if (fragment.mSections != null && fragment.mSections!![section].mType == 2) {
                fragment.showChangeOperatorDialog()
            }
        }
    }
}
