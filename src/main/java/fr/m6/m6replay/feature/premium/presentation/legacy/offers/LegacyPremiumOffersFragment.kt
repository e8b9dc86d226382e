/*
 * Hands AbstractBlocksPremiumOffersFragment the requested offers, legacy origin and legacy media
 * taken from this screen's navigation arguments.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers

import androidx.navigation.fragment.navArgs
import app.premium.offers.LegacyPremiumOffersFragmentArgs

class LegacyPremiumOffersFragment : AbstractBlocksPremiumOffersFragment() {
    private val args by navArgs<LegacyPremiumOffersFragmentArgs>()

    /**
     * Reads the navArgs delegate once into a local, then passes its three values in this order.
     */
    override fun getOffersArguments(): AbstractBlocksPremiumOffersFragment.OffersArguments {
        val fragmentArgs = args
        return AbstractBlocksPremiumOffersFragment.OffersArguments(
            fragmentArgs.argRequestedOffers,
            fragmentArgs.argLegacyOrigin,
            fragmentArgs.argLegacyMedia
        )
    }
}
