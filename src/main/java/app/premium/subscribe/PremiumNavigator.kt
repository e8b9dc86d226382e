/*
 * Navigation contract for premium flows, with both methods acting on a NavController passed in by
 * the caller. One opens subscription from an origin, requested offers, optional legacy media and a
 * caller Origin. The other opens confirmation with PrileLorParams.
 */
package app.premium.subscribe

import androidx.navigation.NavController
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.util.Origin

interface PremiumNavigator {
    /**
     * legacyMedia may be null, while all other arguments are required.
     */
    fun openSubscription(
        navController: NavController,
        subscriptionOrigin: PremiumSubscriptionOrigin,
        requestedOffers: RequestedOffers,
        legacyMedia: LegacyMedia?,
        from: Origin
    )

    fun openConfirmation(navController: NavController, params: PrileLorParams)
}
