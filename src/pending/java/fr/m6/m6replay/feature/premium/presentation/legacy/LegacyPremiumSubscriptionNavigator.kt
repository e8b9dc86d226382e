/*
 * Routes the premium subscription flow and the coupon flow into a legacy navigation graph.
 * openSubscription and openConfirmation either replace the NavController's graph with
 * legacy_subscription_graph, or navigate within the current graph using generated actions. When
 * they replace it, they start the graph at a chosen fragment, with arguments packed into a Bundle
 * by hand. Each argument is written as Parcelable or Serializable according to what its class
 * implements, checked at runtime on the class itself; navigateWithCoupon always moves within the
 * current graph.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavController
import confirmation.LegacyPrileLorFragmentArgs
import app.premium.freecoupon.BririToSubmitNavigator
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import app.premium.offers.ActionToLegacyConfirmation
import app.premium.offers.ActionToLegacyCoupon
import app.premium.offers.LegacyPremiumOffersFragmentArgs
import bririto.ToConfirmationAction
import app.premium.subscribe.PremiumNavigator
import java.io.Serializable

/**
 * One object can be handed to any code expecting either PremiumNavigator or
 * BririToSubmitNavigator.
 */
class LegacyPremiumSubscriptionNavigator : PremiumNavigator, BririToSubmitNavigator {
    override fun openSubscription(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        requestedOffers: RequestedOffers,
        media: LegacyMedia?,
        legacyOrigin: Origin
    ) {
        // The generated Args class only gathers the four values. Each value is then copied into
        // bundle under its own key, which has to match what the start destination reads.
        val args = LegacyPremiumOffersFragmentArgs(origin, requestedOffers, legacyOrigin, media)
        val bundle = Bundle()
        // The branch depends on the declared class, not the value. If PremiumSubscriptionOrigin
        // implements Parcelable it goes in through putParcelable; otherwise it must be
        // Serializable, or the call throws before any navigation happens.
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            bundle.putParcelable("argOrigin", args.argOrigin as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                throw UnsupportedOperationException(
                    PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argOrigin", args.argOrigin)
        }
        if (Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
            bundle.putParcelable("argRequestedOffers", args.argRequestedOffers)
        } else {
            if (!Serializable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
                throw UnsupportedOperationException(
                    RequestedOffers::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argRequestedOffers", args.argRequestedOffers as Serializable)
        }
        // Unlike the other three arguments, media is optional. If LegacyMedia is neither
        // Parcelable nor Serializable, it is left out of the bundle without an error, and a null
        // media is stored as null.
        if (Parcelable::class.java.isAssignableFrom(LegacyMedia::class.java)) {
            bundle.putParcelable("argLegacyMedia", args.argLegacyMedia)
        } else if (Serializable::class.java.isAssignableFrom(LegacyMedia::class.java)) {
            bundle.putSerializable("argLegacyMedia", args.argLegacyMedia as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Origin::class.java)) {
            bundle.putParcelable("argLegacyOrigin", args.argLegacyOrigin as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                throw UnsupportedOperationException(
                    Origin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argLegacyOrigin", args.argLegacyOrigin)
        }
        // setGraph replaces whatever graph navController held, so the offers screen becomes the
        // root and bundle becomes its arguments.
        val graph = navController.navInflater.inflate(R.navigation.legacy_subscription_graph)
        graph.setStartDestination(R.id.legacyPremiumOffersFragment)
        navController.setGraph(graph, bundle)
    }

    override fun openConfirmation(navController: NavController, params: PrileLorParams) {
        // A null current destination means no graph has been set on this controller yet, so
        // navigate would have nothing to start from.
        if (navController.currentDestination == null) {
            // No graph yet: start the legacy subscription graph on the confirmation screen
            val args = LegacyPrileLorFragmentArgs(params)
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                bundle.putParcelable("params", args.params)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                    throw UnsupportedOperationException(
                        PrileLorParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("params", args.params as Serializable)
            }
            val graph = navController.navInflater.inflate(R.navigation.legacy_subscription_graph)
            graph.setStartDestination(R.id.legacyPrileLorFragment)
            navController.setGraph(graph, bundle)
            return
        }
        // From the legacy offers screen the graph's own ActionToLegacyConfirmation is used; from
        // any other destination ToConfirmationAction is used.
        val currentDestinationId = navController.currentDestination?.id
        navController.navigate(
            if (currentDestinationId == null || currentDestinationId != R.id.legacyPremiumOffersFragment) {
                ToConfirmationAction(params)
            } else {
                ActionToLegacyConfirmation(params)
            }
        )
    }

    override fun navigateWithCoupon(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        coupon: PremiumSubscribeRequest.SubmittedCoupon
    ) {
        // The theme is passed as null when the offer has no incitement title or that title has no
        // theme.
        navController.navigate(ActionToLegacyCoupon(origin, coupon, coupon.offer.incitementTitle?.theme))
    }
}
