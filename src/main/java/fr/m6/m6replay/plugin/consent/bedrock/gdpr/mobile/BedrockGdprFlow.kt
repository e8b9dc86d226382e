/*
 * Starts the consent flow at startup by launching GdprActivity from the given activity, with the
 * main-screen policy put in the intent extra that GdprActivity reads in onCreate to choose its
 * first screen.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.functions2.MainScreenPolicy
import app.functions2.ScreenAction
import app.functions2.StartupRouter
import javax.inject.Singleton
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprActivity

@Singleton
class BedrockGdprFlow : StartupRouter {
    override fun route(
        activity: AppCompatActivity,
        screenAction: ScreenAction,
        mainScreenPolicy: MainScreenPolicy
    ) {
        val intent = Intent(activity, GdprActivity::class.java).apply {
            putExtra(GdprActivity.MAIN_SCREEN_MODE_EXTRA, mainScreenPolicy)
        }

        activity.startActivity(intent)
    }
}
