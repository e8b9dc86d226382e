package fr.m6.m6replay.feature.consent.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import com.obnomex.utils.toothpick.openActivityScope
import javax.inject.Inject
import app.functions2.MainScreenPolicy
import app.functions2.ScreenAction
import app.functions2.StartupRouter
import toothpick.Toothpick

internal class DeviceConsentEntryActivity: BaseActivity() {

    @Inject
    lateinit var deviceConsentFlow: StartupRouter

    /**
     * Animations are turned off both here and by FLAG_ACTIVITY_NO_ANIMATION in createIntent, so
     * the entry passes with no visible transition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setWindowAnimations(0)

        // Must run before route(); deviceConsentFlow is lateinit and throws if read before
        // injection.
        Toothpick.inject(this, openActivityScope())

        deviceConsentFlow.route(this, ScreenAction.HANDLE, MainScreenPolicy.CAN_SKIP_MAIN)
        // The entry only hands on: the privacy screen takes its place, and Back from there returns
        // to the screen the user came from.
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DeviceConsentEntryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            return intent
        }
    }
}
