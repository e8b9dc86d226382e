/*
 * Declares how the onboarding host moves its NavController to the paywall, the subscription flow
 * or an account screen. The defaults let callers such as the deep-link path pass only the offers
 * and origin.
 */
package fr.m6.m6replay.feature.onboarding

import android.net.Uri
import androidx.navigation.NavController
import fr.m6.m6replay.feature.premium.domain.model.InitialRequestedOffers
import fr.m6.m6replay.feature.profile.model.ArgsFields
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin

interface OnBoardingNavigator {
    fun goToPayWall(navController: NavController)

    /**
     * The fragment passes 0L for a missing program id, matching this default.
     */
    fun goToSubscriptionFlow(
        navController: NavController,
        initialRequestedOffers: InitialRequestedOffers,
        programId: Long = 0L,
        mediaId: String? = null,
        media: Media? = null,
        callbackUrl: String? = null,
        origin: Origin? = null
    )

    /**
     * @param initialScreen the screen to open
     * @param isClosable is this screen closable
     */
    fun goToAccount(
        navController: NavController,
        initialScreen: OnBoardingFragmentCallback.AccountScreen,
        isPartOfSubscriptionFlow: Boolean = false,
        isClosable: Boolean = false,
        requestCode: Int = 0,
        callbackUri: Uri? = null,
        args: ArgsFields = ArgsFields()
    )
}
