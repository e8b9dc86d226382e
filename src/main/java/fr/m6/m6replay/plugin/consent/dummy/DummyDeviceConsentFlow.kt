/*
 * Routes startup to the test consent screen by starting DummyConsentActivity.
 */
package fr.m6.m6replay.plugin.consent.dummy

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.functions2.MainScreenPolicy
import app.functions2.ScreenAction
import app.functions2.StartupRouter
import javax.inject.Singleton

@Singleton
internal class DummyDeviceConsentFlow : StartupRouter {

    /**
     * Ignores action and mainScreenPolicy; each call starts a new activity.
     */
    override fun route(activity: AppCompatActivity, action: ScreenAction, mainScreenPolicy: MainScreenPolicy) {
        activity.startActivity(
                Intent(activity, DummyConsentActivity::class.java)
        )
    }
}
