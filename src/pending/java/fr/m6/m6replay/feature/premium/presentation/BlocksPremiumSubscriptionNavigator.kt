/*
 * Moves the user between the premium subscription screens of the blocks subscription graph, taking
 * the same calls as the default navigator. When a new graph has to be loaded, the arguments are
 * gathered into a Bundle. The private Bundle extension then installs the graph with that Bundle as
 * the receiver supplying its arguments. The class keeps no state between calls.
 */
package fr.m6.m6replay.feature.premium.presentation

import android.os.Bundle
import android.os.Parcelable
import prilelor.PrileLorFragmentArgs
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import app.premium.freecoupon.ActionFreeCouponOfferToDefaultPrileLor
import app.premium.freecoupon.ActionFreeCouponSubmissionToFreeCouponOffer
import app.premium.freecoupon.FreeCouponSubmissionFragmentArgs
import app.premium.freecoupon.PremiumFreeCouponNavigator
import androidx.navigation.NavController
import app.premium.offers.ActionToDefaultPrileLorFragment
import app.premium.offers.BlocksPremiumOffersFragmentArgs
import app.premium.subscribe.PremiumNavigator
import java.io.Serializable

/**
 * openSubscription builds its own argument Bundle and loads the blocks subscription graph, while
 * the free coupon methods pass generated actions or args to navigate().
 */
class BlocksPremiumSubscriptionNavigator : PremiumNavigator, PremiumFreeCouponNavigator {

    /**
     * Always reloads the blocks graph at its offers destination, whatever the controller currently
     * shows.
     */
    override fun openSubscription(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        requestedOffers: RequestedOffers,
        media: LegacyMedia?,
        legacyOrigin: Origin
    ) {
        // The args object gathers origin and requested offers, and their values are then copied by
        // hand into the Bundle.
        val args = BlocksPremiumOffersFragmentArgs(
                origin = origin,
                requestedOffers = requestedOffers
        )
        val bundle = Bundle()
        // Parcelable is checked first on the declared class, so a type implementing both
        // interfaces is stored as Parcelable; a type implementing neither throws before any
        // navigation happens.
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            bundle.putParcelable("argOrigin", args.origin as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                throw UnsupportedOperationException(
                        PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argOrigin", args.origin)
        }
        // The requested offers go under "argRequestedOffers" by the same
        // Parcelable-then-Serializable choice.
        if (Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
            bundle.putParcelable("argRequestedOffers", args.requestedOffers)
        } else {
            if (!Serializable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
                throw UnsupportedOperationException(
                        RequestedOffers::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argRequestedOffers", args.requestedOffers as Serializable)
        }
        // The Bundle is the receiver, so it becomes the argument set of the newly started graph.
        bundle.navigateToBlocksSubscription(
                navController,
                R.id.blocksPremiumOffersFragment
        )
    }

    override fun openConfirmation(
        navController: NavController,
        params: PrileLorParams
    ) {
        // When the current destination is null, the graph is loaded at the confirmation destination with a bundle from
        // PrileLorFragmentArgs. Otherwise an action is sent through navigate().
        if (navController.currentDestination == null) {
            // toBundle() builds the confirmation arguments, which are then given as the receiver
            // to load the blocks graph at the confirmation destination.
            PrileLorFragmentArgs(params)
                    .toBundle()
                    .navigateToBlocksSubscription(
                            navController,
                            R.id.defaultPrileLorFragment
                    )
        } else {
            navController.navigate(
                    if (navController.currentDestination?.id == R.id.blocksPremiumOffersFragment) {
                        ActionToDefaultPrileLorFragment(params)
                    } else {
                        ActionFreeCouponOfferToDefaultPrileLor(params)
                    }
            )
        }
    }

    /**
     * Here origin, offers and legacy origin are nullable, and they are passed into the action
     * exactly as received, nulls included.
     */
    override fun navigateToFreeCouponOffer(
        navController: NavController,
        origin: PremiumSubscriptionOrigin?,
        offers: RequestedOffers?,
        legacyOrigin: Origin?,
        freeCouponConfirmationRequest: PremiumFreeCouponOfferConfirmationRequest
    ) {
        // The generated action carries all four values, so no Bundle is built on this path.
        navController.navigate(
                ActionFreeCouponSubmissionToFreeCouponOffer(
                        origin = origin,
                        offers = offers,
                        legacyOrigin = legacyOrigin,
                        freeCouponOfferConfirmationRequest = freeCouponConfirmationRequest
                )
        )
    }

    /**
     * Unlike the default navigator, there is no the current destination check here, so navigate() is always used.
     */
    override fun navigateToFreeCouponSubmission(
        navController: NavController,
        origin: PremiumSubscriptionOrigin?,
        freeCouponSubmissionRequest: PremiumFreeCouponSubmissionRequest
    ) {
        // The submission request and origin are passed as given, nulls included, inside the
        // generated args object.
        navController.navigate(
                FreeCouponSubmissionFragmentArgs(
                        freeCouponSubmissionRequest = freeCouponSubmissionRequest,
                        origin = origin
                )
        )
    }

    /**
     * This is an extension on Bundle so that callers can chain it straight after building or
     * converting their arguments.
     */
    private fun Bundle.navigateToBlocksSubscription(
        navController: NavController,
        destinationId: Int
    ) {
        // On each call the graph is obtained from blocks_subscription_graph, given destinationId
        // as start destination, and passed to setGraph() with this Bundle as arguments.
        val graph = navController.navInflater.inflate(R.navigation.blocks_subscription_graph)
        // Set before setGraph, because setGraph opens the start destination at once.
        graph.startDestination = destinationId
        navController.setGraph(graph, this)
    }
}
