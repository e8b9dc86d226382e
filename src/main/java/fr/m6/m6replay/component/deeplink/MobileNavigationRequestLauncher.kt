/*
 * Starts HomeActivity with the intent HomeActivity.createIntent builds from the NavigationRequest,
 * using whatever Context the caller passes.
 */
package fr.m6.m6replay.component.deeplink

import android.content.Context
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.home.presentation.view.HomeActivity
import launcher.NavigationRequestLauncher

class MobileNavigationRequestLauncher : NavigationRequestLauncher {
    override fun launch(context: Context, navigationRequest: NavigationRequest) {
        context.startActivity(HomeActivity.createIntent(context, navigationRequest))
    }
}
