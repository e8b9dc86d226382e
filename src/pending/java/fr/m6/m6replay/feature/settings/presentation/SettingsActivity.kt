/*
 * Hosts the settings screen by inflating its layout in onCreateInitialized and placing a
 * SettingsFragment in the content container.
 */
package fr.m6.m6replay.feature.settings.presentation

import android.os.Bundle

import fr.m6.m6replay.activity.BaseInitializedActivity
import fr.evradex.app.R

class SettingsActivity : BaseInitializedActivity() {

    override fun onCreateInitialized(savedInstanceState: Bundle?) {
        setContentView(R.layout.settings_activity)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = SettingsFragment()
            transaction.add(R.id.content, fragment)
            transaction.commit()
        }
    }
}
