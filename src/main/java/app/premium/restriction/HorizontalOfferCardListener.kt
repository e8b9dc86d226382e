/*
 * Routes clicks on one horizontal offer card to the fragment's offersViewModel: subscribe sends
 * the card's offerCode, variantId and pspCode to subscribeToOffer, while renew only calls
 * openPrivacyPolicy.
 */
package app.premium.restriction

import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment
import fr.m6.tornado.molecule.HorizontalOfferCardView
import premium2.OfferCardContentItem

class HorizontalOfferCardListener(
    private val fragment: DefaultPremiumOffersFragment,
    private val offerParams: OfferCardContentItem
) : HorizontalOfferCardView.Callbacks {
    override fun onSubscribeClick() {
        fragment.offersViewModel.subscribeToOffer(
            offerParams.offerCode,
            offerParams.variantId,
            offerParams.pspCode
        )
    }

    override fun onRenewClick() {
        fragment.offersViewModel.openPrivacyPolicy()
    }
}
