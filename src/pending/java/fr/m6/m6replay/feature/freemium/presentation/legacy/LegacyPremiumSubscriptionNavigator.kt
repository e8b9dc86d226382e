/*
 * Implements PremiumSubscriptionNavigator on the legacy subscription navigation graph. goToOffers,
 * and goToConfirmation when nothing is shown yet, start that graph at a chosen destination by
 * calling initGraph with a hand-built argument Bundle. goToConfirmation on a live graph, and
 * goToEnterCoupon, navigate with generated Directions actions instead, so they depend on which
 * destination is current. Bundle keys must match the argument names the destination fragments'
 * generated Args classes read back.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavController

import fr.m6.m6replay.feature.freemium.presentation.legacy.confirmation.LegacyPrileLorFragmentArgs
import fr.m6.m6replay.feature.freemium.presentation.legacy.coupon.LegacyBririToFragmentDirections
import fr.m6.m6replay.feature.freemium.presentation.legacy.offers.LegacyPremiumOffersFragmentArgs
import fr.m6.m6replay.feature.freemium.presentation.legacy.offers.LegacyPremiumOffersFragmentDirections
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.premium.presentation.parent.PremiumSubscriptionNavigator
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R

import java.io.Serializable

class LegacyPremiumSubscriptionNavigator : PremiumSubscriptionNavigator {

    override fun goToOffers(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        requestedOffers: RequestedOffers,
        media: Media?,
        program: Program?,
        legacyOrigin: Origin
    ) {
        // The values go through the generated Args type first, and each is then copied into the
        // bundle under its argument name.
        val args = LegacyPremiumOffersFragmentArgs(
            argOrigin = origin,
            argRequestedOffers = requestedOffers,
            argMedia = media,
            argProgram = program,
            argLegacyOrigin = legacyOrigin
        )
        // Each argument is stored as Parcelable or Serializable, whichever its type implements
        val bundle = Bundle()
        // The check is made on the declared class, not the runtime value, and Parcelable is tried
        // before Serializable. A type that implements neither throws UnsupportedOperationException
        // before any navigation happens.
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            bundle.putParcelable("argOrigin", args.argOrigin as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                throw UnsupportedOperationException(
                    "${PremiumSubscriptionOrigin::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argOrigin", args.argOrigin as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
            bundle.putParcelable("argRequestedOffers", args.argRequestedOffers as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
                throw UnsupportedOperationException(
                    "${RequestedOffers::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argRequestedOffers", args.argRequestedOffers as Serializable)
        }
        // Media and Program are nullable arguments, so a null value is stored as-is. If the type
        // implements neither interface, the key is skipped instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
            bundle.putParcelable("argMedia", args.argMedia as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
            bundle.putSerializable("argMedia", args.argMedia as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Program::class.java)) {
            bundle.putParcelable("argProgram", args.argProgram as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Program::class.java)) {
            bundle.putSerializable("argProgram", args.argProgram as Serializable?)
        }
        // The legacy Origin is required, so it follows the same throw-on-unsupported rule as the
        // other required arguments.
        if (Parcelable::class.java.isAssignableFrom(Origin::class.java)) {
            bundle.putParcelable("argLegacyOrigin", args.argLegacyOrigin as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                throw UnsupportedOperationException(
                    "${Origin::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("argLegacyOrigin", args.argLegacyOrigin as Serializable)
        }
        // Replaces the controller's graph with the legacy graph, starting at the offers screen
        // with this bundle as its start arguments.
        navController.initGraph(R.id.legacyPremiumOffersFragment, bundle)
    }

    override fun goToConfirmation(navController: NavController, params: PrileLorParams) {
        // A null current destination means no graph has been set on this controller yet. The graph
        // is then inflated with the confirmation screen as its start, because there is no
        // destination to run an action from.
        if (navController.currentDestination == null) {
            val args = LegacyPrileLorFragmentArgs(params)
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                bundle.putParcelable("params", args.params as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                    throw UnsupportedOperationException(
                        "${PrileLorParams::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("params", args.params as Serializable)
            }
            navController.initGraph(R.id.legacyPrileLorFragment, bundle)
        } else {
            // With a graph already shown, the action is picked from the current destination. The
            // offers screen uses its own action, and every other destination uses the coupon
            // screen's action, which resolves only if the current destination can reach it.
            navController.navigate(
                when (navController.currentDestination?.id) {
                    R.id.legacyPremiumOffersFragment ->
                        LegacyPremiumOffersFragmentDirections.actionLegacyPremiumOffersFragmentToLegacyPrileLorFragment(
                            params
                        )
                    else ->
                        LegacyBririToFragmentDirections.actionLegacyBririToFragmentToLegacyPrileLorFragment(
                            params
                        )
                }
            )
        }
    }

    override fun goToEnterCoupon(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        request: PremiumSubscribeRequest.EnterCoupon
    ) {
        // The offer's theme may be null because extra is nullable; it is passed on as a nullable
        // navigation argument.
        val theme = request.offer.extra?.theme

        // This action belongs to the offers screen, so navigation succeeds only while that screen,
        // or a graph holding the action, is current.
        navController.navigate(
            LegacyPremiumOffersFragmentDirections.actionLegacyPremiumOffersFragmentToLegacyBririToFragment(
                origin,
                request,
                theme
            )
        )
    }

    /**
     * A member extension, callable only inside this navigator, that inflates the legacy graph and
     * installs it with args as the start destination's arguments.
     */
    fun NavController.initGraph(startDestinationId: Int, args: Bundle) {
        navInflater.inflate(R.navigation.legacy_subscription_graph).apply {
            // The start destination must be set before setGraph, because setGraph navigates to the
            // graph's start destination straight away.
            this.setStartDestination(startDestinationId)
            setGraph(this, args)
        }
    }
}
