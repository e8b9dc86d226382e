/*
 * Casts the held viewModel on every call, so a value of another type, or null, fails when the
 * click happens, not at construction.
 */
package app.premium.offers

import fr.m6.m6replay.feature.premium.presentation.legacy.offers.LegacyPremiumOffersViewModel

/**
 * Bound reference to the already-purchased click handling of [LegacyPremiumOffersViewModel].
 */
class AlreadyPurchasedClickReference(
    private val viewModel: Any?
) : (String?, String, String) -> Unit {
    override fun invoke(offerCode: String?, variantId: String, pspCode: String) {
        (viewModel as LegacyPremiumOffersViewModel).onAlreadyPurchasedClick(offerCode, variantId, pspCode)
    }
}
