/*
 * Declares navigation entry points, each driven through a passed NavController: onboarding child
 * screens, account screens and the premium subscription flow.
 */
package app.feature.callbacks

import androidx.navigation.NavController
import com.obnomex.feature.form.domain.model.ArgsFields
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.onboarding.OnBoardingFragmentCallback
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.util.Origin

interface EntryNavigator {

    fun navigateToOnBoardingChild(
        navController: NavController,
        navigation: OnBoardingChildCallback?
    )

    /**
     * All eight parameters must be passed; only callback may be null.
     */
    fun navigateToAccount(
        navController: NavController,
        accountScreen: OnBoardingFragmentCallback.AccountScreen,
        clearTop: Boolean,
        preselectLogin: Boolean,
        requestCode: Int,
        callback: AccountCallback?,
        args: ArgsFields,
        showSplash: Boolean
    )

    /**
     * Defaults let a caller pass only the controller and offers: share code 0, no promo code, no
     * callback, DEEPLINK origin and the Offers screen first.
     */
    fun navigateToSubscription(
        navController: NavController,
        offers: InitialRequestedOffers,
        shareCode: Long = 0L,
        promoCode: String? = null,
        subscriptionFlowCallback: SubscriptionFlowCallback? = null,
        origin: Origin = Origin.DEEPLINK,
        initialScreen: PremiumSubscriptionInitialScreen = PremiumSubscriptionInitialScreen.Offers
    )
}
