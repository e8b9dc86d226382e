/*
 * Shows the mandatory fragment full-screen and closes once the fragment calls onIxviZoRequested.
 */
package fr.m6.m6replay.feature.consent.presentation.view

import android.os.Bundle
import androidx.fragment.app.commit
import app.base.BaseActivity
import ixvizo.MandatorilyExplicitIxviZoFragment

internal class MandatorilyExplicitIxviZoActivity: BaseActivity(), MandatorilyExplicitIxviZoFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the fragment itself, so adding it again is
        // skipped.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(android.R.id.content, MandatorilyExplicitIxviZoFragment())
            }
        }
    }

    override fun onIxviZoRequested() {
        finish()
    }

}
