package launcher

import android.content.Context
import com.obnomex.component.navigation.presentation.NavigationRequest

/**
 * Opens a navigation request from anywhere in the app, out of any screen's own navigation (the
 * mobile app hands it to HomeActivity).
 */
interface NavigationRequestLauncher {
    fun launch(context: Context, navigationRequest: NavigationRequest)
}
