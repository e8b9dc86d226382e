/*
 * Drives navigation through the subscription graph. goToOffers, and goToConfirmation when there is
 * no current destination, start a fresh graph at a chosen destination with a bundle of typed
 * arguments. goToEnterCoupon and the usual confirmation path instead move forward from the current
 * destination with generated actions. goToConfirmation picks its action from the id of the current
 * destination. All graph resets go through initGraph.
 */
package fr.evradex.app.mobile.feature.premium.presentation

import android.os.Bundle

import androidx.annotation.IdRes
import androidx.navigation.NavController

import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.feature.premium.presentation.parent.PremiumSubscriptionNavigator
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import fr.evradex.app.mobile.feature.premium.presentation.confirmation.SaltoPrileLorFragmentArgs
import fr.evradex.app.mobile.feature.premium.presentation.coupon.SaltoBririToFragmentDirections.ActionSaltoBririToFragmentToSaltoPrileLorFragment
import fr.evradex.app.mobile.feature.premium.presentation.offers.SaltoPremiumOffersFragmentArgs
import fr.evradex.app.mobile.feature.premium.presentation.offers.SaltoPremiumOffersFragmentDirections.ActionSaltoPremiumOffersFragmentToSaltoPrileLorFragment
import fr.evradex.app.mobile.feature.premium.presentation.offers.SaltoPremiumOffersFragmentDirections.ActionSaltoPremiumOffersFragmentToSaltoBririToFragment

class SaltoPremiumSubscriptionNavigator :
    PremiumSubscriptionNavigator {

    override fun goToOffers(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        requestedOffers: RequestedOffers,
        media: Media?,
        program: Program?,
        legacyOrigin: Origin
    ) {
        // The typed args class turns origin, requested offers and legacy origin into the bundle
        // the offers fragment reads.
        SaltoPremiumOffersFragmentArgs(
            argOrigin = origin,
            argRequestedOffers = requestedOffers,
            argLegacyOrigin = legacyOrigin
        ).toBundle().let {
            // Setting the graph here replaces whatever graph and back stack the controller had, so
            // offers becomes the first screen.
            navController.initGraph(
                startDestId = R.id.saltoPremiumOffersFragment,
                startDestArgs = it
            )
        }
    }

    override fun goToEnterCoupon(
        navController: NavController,
        origin: PremiumSubscriptionOrigin,
        request: PremiumSubscribeRequest.EnterCoupon
    ) {
        // This action starts from the offers fragment, so it is meant to run while offers is the
        // current destination; the theme comes from the offer's extra and is null when there is no
        // extra.
        navController.navigate(
            ActionSaltoPremiumOffersFragmentToSaltoBririToFragment(
                origin,
                request,
                request.offer.extra?.theme
            )
        )
    }

    override fun goToConfirmation(
        navController: NavController,
        params: PrileLorParams
    ) {
        // currentDestination is null when nothing is on the back stack, for instance when
        // confirmation is the first screen of the flow; that case falls through to starting the
        // graph at confirmation below.
        if (navController.currentDestination != null) {
            navController.navigate(
                when (navController.currentDestination?.id) {
                    R.id.saltoPremiumOffersFragment -> {
                        ActionSaltoPremiumOffersFragmentToSaltoPrileLorFragment(
                            params
                        )
                    }

                    else -> {
                        ActionSaltoBririToFragmentToSaltoPrileLorFragment(
                            params
                        )
                    }
                }
            )

            // Returning here keeps the graph reset below limited to the case with no current
            // destination.
            return
        }

        SaltoPrileLorFragmentArgs(
            params = params
        ).toBundle().let {
            navController.initGraph(
                startDestId = R.id.saltoPrileLorFragment,
                startDestArgs = it
            )
        }
    }

    // Replaces the graph with the subscription graph, started at the given destination.
    private fun NavController.initGraph(
        @IdRes startDestId: Int,
        startDestArgs: Bundle? = null
    ) {
        // The graph is inflated anew on each call so its start destination can be changed before
        // it is set, and the arguments go to that start destination.
        setGraph(
            navInflater.inflate(R.navigation.salto_subscription_graph).apply {
                setStartDestination(startDestId)
            },
            startDestArgs
        )
    }
}
