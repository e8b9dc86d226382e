/*
 * Abstracts navigation from the premium subscription flow to its offers, coupon entry and
 * confirmation screens. Each method receives the NavController to navigate with, plus the data
 * that destination needs, and returns nothing.
 */
package fr.m6.m6replay.feature.premium.presentation.parent

import androidx.navigation.NavController
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin

interface PremiumSubscriptionNavigator {
    fun goToOffers(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        requestedOffers: RequestedOffers,
        media: Media?,
        program: Program?,
        legacyOrigin: Origin
    )

    /**
     * The parameter type limits this entry point to PremiumSubscribeRequest.EnterCoupon values.
     */
    fun goToEnterCoupon(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        request: PremiumSubscribeRequest.EnterCoupon
    )

    fun goToConfirmation(
        navController: NavController,
        params: PrileLorParams
    )
}
