package app.premium.freecoupon

import androidx.navigation.NavController
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import fr.m6.m6replay.util.Origin

/**
 * Provide methods to navigate to premium free coupon fragments.
 */
interface PremiumFreeCouponNavigator {

    /**
     * Navigate to free coupon submission screen.
     */
    fun navigateToFreeCouponSubmission(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        freeCouponSubmissionRequest: PremiumFreeCouponSubmissionRequest)

    /**
     * Navigate to free coupon offer screen.
     */
    fun navigateToFreeCouponOffer(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        requestedOffers : RequestedOffers,
        legacyOrigin: Origin,
        freeCouponOfferRequest: PremiumFreeCouponOfferConfirmationRequest)
}
