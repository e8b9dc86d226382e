package app.premium.offers

import fr.m6.m6replay.feature.premium.presentation.legacy.offers.LegacyPremiumOffersViewModel

/**
 * Bound reference to the subscribe click of [LegacyPremiumOffersViewModel], which is the base
 * view model's subscribeToOffer.
 */
class SubscribeClickReference(
    private val viewModel: Any?
) : (String?, String, String) -> Unit {
    /**
     * Casts the bound receiver on every call, so a receiver that is not a
     * LegacyPremiumOffersViewModel fails here with ClassCastException rather than at construction.
     */
    override fun invoke(offerCode: String?, variantId: String, pspCode: String) {
        // An item without an offer code has nothing to subscribe to.
        (viewModel as LegacyPremiumOffersViewModel).subscribeToOffer(offerCode ?: return, variantId, pspCode)
    }
}
