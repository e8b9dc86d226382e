/*
 * Moves the user between the premium subscription screens of the default subscription graph.
 * openSubscription, and navigateToFreeCouponSubmission when the controller has no current
 * destination, pack their arguments into a Bundle by hand. They then replace the controller's
 * graph through navigateToDefaultSubscription, so that it starts at the target destination. The
 * other paths hand generated action objects to navigate(), which works only from a destination
 * that declares that action. The class holds no state, so one instance can serve any
 * NavController.
 */
package fr.m6.m6replay.feature.premium.presentation

import android.os.Bundle
import android.os.Parcelable
import prilelor.DefaultPrileLorFragmentArgs
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import app.premium.freecoupon.ActionFreeCouponOfferFragmentToDefaultPrileLorFragment
import app.premium.freecoupon.ActionFreeCouponSubmissionFragmentToFreeCouponOfferFragment
import app.premium.freecoupon.FreeCouponSubmissionFragmentArgs
import app.premium.freecoupon.PremiumFreeCouponNavigator
import androidx.navigation.NavController
import app.premium.restriction.ActionToConfirmationFragment
import app.premium.restriction.ActionToFreeCouponSubmissionFragment
import app.premium.restriction.DefaultPremiumOffersFragmentArgs
import app.premium.subscribe.PremiumNavigator
import java.io.Serializable

class DefaultPremiumSubscriptionNavigator : PremiumNavigator, PremiumFreeCouponNavigator {

    /**
     * This is the entry point into the default graph. It always reloads the graph at the offers
     * destination rather than navigating from wherever the controller is.
     */
    override fun openSubscription(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        requestedOffers: RequestedOffers,
        media: LegacyMedia?,
        legacyOrigin: Origin
    ) {
        // The generated args class serves only as a holder here; its values are copied into the
        // Bundle below.
        val args = DefaultPremiumOffersFragmentArgs(
                argOrigin = origin,
                argRequestedOffers = requestedOffers,
                argLegacyOrigin = legacyOrigin
        )
        // Each key must match the argument name the destination reads back, or that argument
        // arrives missing.
        val bundle = Bundle()
        // The check is made on the declared class, not on the instance. Parcelable is tried first,
        // so a type implementing both interfaces is written as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            bundle.putParcelable("argOrigin", args.argOrigin as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                // This throws before the graph is touched, so a type that is neither Parcelable
                // nor Serializable leaves the current navigation unchanged.
                throw UnsupportedOperationException(
                        PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argOrigin", args.argOrigin)
        }
        // RequestedOffers goes through the same Parcelable-then-Serializable choice as the origin.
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
        // The legacy origin follows the same rule under the key "argLegacyOrigin".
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
        // Replaces the controller's current graph, so the offers screen becomes the start of a
        // fresh default subscription graph.
        navigateToDefaultSubscription(
                navController,
                R.id.defaultPremiumOffersFragment,
                bundle
        )
    }

    override fun openConfirmation(
        navController: NavController,
        params: PrileLorParams
    ) {
        // When the current destination is null, the default graph is loaded at the confirmation destination. Otherwise
        // the action depends on whether the id of the current destination is the offers destination.
        if (navController.currentDestination == null) {
            // The args class's own toBundle() builds the arguments here, unlike the hand-built
            // bundles elsewhere in this class.
            navigateToDefaultSubscription(
                    navController,
                    R.id.defaultPrileLorFragment,
                    DefaultPrileLorFragmentArgs(params).toBundle()
            )
        } else {
            navController.navigate(
                    if (navController.currentDestination?.id == R.id.defaultPremiumOffersFragment) {
                        ActionToConfirmationFragment(params)
                    } else {
                        ActionFreeCouponOfferFragmentToDefaultPrileLorFragment(params)
                    }
            )
        }
    }

    /**
     * The submission-to-offer action is used whatever the current destination returns, and the nullable fields are
     * passed as given.
     */
    override fun navigateToFreeCouponOffer(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        offers: RequestedOffers,
        legacyOrigin: Origin,
        freeCouponConfirmationRequest: PremiumFreeCouponOfferConfirmationRequest
    ) {
        // The generated action carries all four values as its arguments, so the free coupon offer
        // screen receives them without any Bundle work here.
        navController.navigate(
                ActionFreeCouponSubmissionFragmentToFreeCouponOfferFragment(
                        argOrigin = origin,
                        argRequestedOffers = offers,
                        argLegacyOrigin = legacyOrigin,
                        argFreeCouponOfferRequest = freeCouponConfirmationRequest
                )
        )
    }

    override fun navigateToFreeCouponSubmission(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        freeCouponSubmissionRequest: PremiumFreeCouponSubmissionRequest
    ) {
        // This mirrors openConfirmation. When the current destination is null, the bundle is built by hand and the
        // graph is loaded at freeCouponSubmissionFragment. Otherwise the submission action is
        // sent.
        if (navController.currentDestination == null) {
            // The args object is again only a holder. Its fields are copied into a Bundle by hand,
            // keyed by argument name.
            val args = FreeCouponSubmissionFragmentArgs(
                    argFreeCouponSubmissionRequest = freeCouponSubmissionRequest,
                    argOrigin = origin
            )
            val bundle = Bundle()
            // A type that is both Parcelable and Serializable is written as Parcelable, since that
            // check comes first.
            if (Parcelable::class.java.isAssignableFrom(PremiumFreeCouponSubmissionRequest::class.java)) {
                bundle.putParcelable("argFreeCouponSubmissionRequest", args.argFreeCouponSubmissionRequest)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PremiumFreeCouponSubmissionRequest::class.java)) {
                    throw UnsupportedOperationException(
                            PremiumFreeCouponSubmissionRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("argFreeCouponSubmissionRequest", args.argFreeCouponSubmissionRequest as Serializable)
            }
            // The origin uses the same key, "argOrigin", as in openSubscription.
            if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                bundle.putParcelable("argOrigin", args.argOrigin as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    throw UnsupportedOperationException(
                            PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("argOrigin", args.argOrigin)
            }
            // Starts a fresh default subscription graph at the free coupon submission destination
            // with the bundle just built.
            navigateToDefaultSubscription(
                    navController,
                    R.id.freeCouponSubmissionFragment,
                    bundle
            )
        } else {
            // With a current destination present, the submission action is sent from it, and its
            // arguments travel inside the action instead of a hand-built Bundle.
            navController.navigate(
                    ActionToFreeCouponSubmissionFragment(
                            freeCouponSubmissionRequest = freeCouponSubmissionRequest,
                            origin = origin
                    )
            )
        }
    }

    /**
     * This is public, unlike the blocks variant. On each call the graph is obtained from
     * default_subscription_graph, given destinationId as start destination, and passed to setGraph() with args.
     */
    fun navigateToDefaultSubscription(
        navController: NavController,
        destinationId: Int,
        args: Bundle
    ) {
        // The graph is inflated anew on every call, so changing its start destination never
        // affects another graph instance.
        val graph = navController.navInflater.inflate(R.navigation.default_subscription_graph)
        // This must happen before setGraph, because setGraph goes straight to the graph's start
        // destination; set afterwards, the graph would already show its default start.
        graph.setStartDestination(destinationId)
        navController.setGraph(graph, args)
    }
}
