/*
 * Hosts the consent screens in android.R.id.content and picks the first one from the
 * MainScreenPolicy extra set by BedrockGdprFlow. MUST_SHOW_MAIN shows GdprMainFragment, and
 * CAN_SKIP_MAIN goes straight to a read-only privacy screen. Both fragments report back through
 * the listener methods here. Close and dismiss requests from either fragment finish the activity,
 * and a privacy request swaps in the privacy screen.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.base.BaseActivity
import app.functions2.MainScreenPolicy
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel

/**
 * Activity hosting the GDPR consent screens. Depending on the entry screen hint, it starts with the
 * main consent screen or with the privacy screen, and finishes once a screen is closed.
 */

class GdprActivity : BaseActivity(), GdprMainFragment.Listener, GdprPrivacyFragment.Listener {
    override fun onCloseRequested() {
        finish()
    }

    override fun onPrivacyClosed() {
        finish()
    }

    override fun onDismissRequested() {
        finish()
    }

    /**
     * The main screen is only added for a MUST_SHOW_MAIN entry, so when called from there this
     * takes the showPrivacy(false) branch.
     */
    override fun onPrivacyRequested() {
        showPrivacy(entryScreenHint == MainScreenPolicy.CAN_SKIP_MAIN)
    }

    /**
     * readOnly true gives the SERVER source with IMMEDIATE saving, and false gives DEFAULT with
     * ON_SUBMIT. No back stack entry is added, so the privacy screen takes the main screen's
     * place.
     */
    fun showPrivacy(readOnly: Boolean) {
        supportFragmentManager.commit {
            if (readOnly) {
                replace(
                    android.R.id.content,
                    GdprPrivacyFragment().apply {
                        arguments = bundleOf(
                            GdprPrivacyFragment.ARG_SOURCE to GdprPrivacyViewModel.Source.SERVER.name,
                            GdprPrivacyFragment.ARG_SAVING_MODE to GdprPrivacyViewModel.SavingMode.IMMEDIATE.name
                        )
                    }
                )
            } else {
                replace(
                    android.R.id.content,
                    GdprPrivacyFragment().apply {
                        arguments = bundleOf(
                            GdprPrivacyFragment.ARG_SOURCE to GdprPrivacyViewModel.Source.DEFAULT.name,
                            GdprPrivacyFragment.ARG_SAVING_MODE to GdprPrivacyViewModel.SavingMode.ON_SUBMIT.name
                        )
                    }

                )
            }
        }
    }

    internal companion object {
        const val MAIN_SCREEN_MODE_EXTRA = "MAIN_SCREEN_MODE_EXTRA"
    }

    /**
     * Set in onCreate before any fragment can call back, so onPrivacyRequested can always read it.
     */
    private lateinit var entryScreenHint: MainScreenPolicy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read on every creation, recreation included, since it is not kept in the saved state; a
        // missing extra makes the cast throw.
        entryScreenHint =
            intent.getSerializableExtra(MAIN_SCREEN_MODE_EXTRA) as MainScreenPolicy
        // After recreation the FragmentManager restores the shown fragment, so replacing it again
        // would discard the restored one and its state.
        if (savedInstanceState == null) {
            val entryScreen =
                intent.getSerializableExtra(MAIN_SCREEN_MODE_EXTRA) as MainScreenPolicy
            when (entryScreen) {
                MainScreenPolicy.MUST_SHOW_MAIN -> {
                    supportFragmentManager.commit {
                        replace(
                            android.R.id.content,
                            GdprMainFragment()
                        )
                    }
                }
                MainScreenPolicy.CAN_SKIP_MAIN -> {
                    showPrivacy(true)
                }
            }
        }
    }
}
