/*
 * A concrete offers fragment that takes its requested offers from navigation arguments, using the
 * DEEPLINK origin and no media.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers

import androidx.navigation.fragment.navArgs
import app.premium.offers.BlocksPremiumOffersFragmentArgs

class BlocksPremiumOffersFragment : AbstractBlocksPremiumOffersFragment() {

    val args: BlocksPremiumOffersFragmentArgs by navArgs()

    override fun getOffersArguments() = AbstractBlocksPremiumOffersFragment.OffersArguments(args.argRequestedOffers)
}
