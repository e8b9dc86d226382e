/*
 * Routes clicks on one offer card to the fragment's offersViewModel: the main button sends the
 * card's offerCode, variantId and pspCode to subscribeToOffer, while the more-info click calls
 * openPrivacyPolicy.
 */
package app.premium.restriction

import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment
import fr.m6.tornado.molecule.OfferCardView
import premium2.OfferCardContentItem

class OfferCardListener(
    private val fragment: DefaultPremiumOffersFragment,
    private val offerParams: OfferCardContentItem
) : OfferCardView.Callbacks {
    override fun onButtonClicked() {
        fragment.offersViewModel.subscribeToOffer(
            offerParams.offerCode,
            offerParams.variantId,
            offerParams.pspCode
        )
    }

    override fun onMoreInfoClicked() {
        fragment.offersViewModel.openPrivacyPolicy()
    }
}
