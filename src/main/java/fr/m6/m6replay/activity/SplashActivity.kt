/*
 * Hosts the splash screen: onCreate injects the activity scope, inflates the layout and adds one
 * splash fragment, and the contract methods then move the user on. stop() starts
 * MandatorilyExplicitIxviZoActivity, and dismiss() marks the device info active and hands routing
 * to StartupRouter. reset() pushes the complete-account fragment onto the back stack, and
 * requestAccount() pops it again when given the same request code, 4689.
 */
package fr.m6.m6replay.activity

import login.social.AccountActions
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import com.obnomex.utils.toothpick.openActivityScope
import app.ui.contract.Dismissable
import app.ui.contract.Resettable
import app.ui.contract.Stoppable
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.account.fragment.AccountFragmentFactory
import fr.m6.m6replay.feature.consent.presentation.view.MandatorilyExplicitIxviZoActivity
import fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase
import fr.m6.m6replay.feature.splash.presentation.SplashFragment
import fr.m6.m6replay.fragment.LegacySplashFragment
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import app.functions2.MainScreenPolicy
import app.functions2.ScreenAction
import app.functions2.StartupRouter
import app.policy.DeviceInfo
import toothpick.Toothpick
import util.isMobile

class SplashActivity : BaseActivity(), Dismissable, Stoppable, Resettable, AccountActions {
    // Set by SplashActivity__MemberInjector when onCreate injects this activity.
    lateinit var getConsentModeUseCase: GetConsentModeUseCase

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is not restored: the splash screen always starts from scratch
        super.onCreate(null)

        // Injection runs before the layout and fragment are set up, so getConsentModeUseCase is
        // assigned before any hosted fragment exists.
        Toothpick.inject(this, openActivityScope())
        setContentView(R.layout.splash_activity)

        val transaction = supportFragmentManager.beginTransaction()
        // The choice rests only on resources.isMobile; both types are ThemedFragment, so one add
        // call serves either.
        val fragment: ThemedFragment = if (resources.isMobile) SplashFragment() else LegacySplashFragment()
        transaction.add(R.id.content, fragment, null)
        transaction.commit()
    }

    override fun stop() {
        startActivity(Intent(this, MandatorilyExplicitIxviZoActivity::class.java))
    }

    override fun dismiss() {
        // The app is initialized: LaunchActivity no longer sends the next screen back here.
        DeviceInfo.DefaultHolder.DEFAULT.active = true
        // The router is fetched from the activity scope at call time rather than held in a field.
        val startupRouter: StartupRouter = openActivityScope().getInstance(StartupRouter::class.java, null)
        startupRouter.route(this, ScreenAction.BYPASS, MainScreenPolicy.MUST_SHOW_MAIN)
    }

    override fun reset() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.content,
            AccountFragmentFactory.create(
                resources,
                // Request code of the complete-account screen
                4689,
                AccountFragmentFactory.Screen.SCREEN_COMPLETE_ACCOUNT
            ),
            null
        )
        // The back stack entry lets requestAccount's popBackStack, or the Back key, remove the
        // complete-account fragment and show the splash fragment again.
        transaction.addToBackStack("CompleteAccountFragment")
        transaction.commit()
    }

    override fun requestAccount(requestCode: Int, force: Boolean, callback: AccountCallback?) {
        // Only 4689, the code reset() passes to the factory, pops the back stack; any other code
        // leaves the fragments as they are.
        if (requestCode == 4689) {
            supportFragmentManager.popBackStack()
        }
    }
}
