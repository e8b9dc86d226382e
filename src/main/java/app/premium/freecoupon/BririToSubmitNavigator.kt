/*
 * Declares one navigation step: given a NavController and a PremiumSubscriptionOrigin, an
 * implementation moves on with the SubmittedCoupon taken from a PremiumSubscribeRequest.
 */
package app.premium.freecoupon

import androidx.navigation.NavController
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest

interface BririToSubmitNavigator {
    /**
     * Navigate with the given [submittedCoupon].
     */
    fun navigateWithCoupon(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        submittedCoupon: PremiumSubscribeRequest.SubmittedCoupon)
}
