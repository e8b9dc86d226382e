/*
 * Forwards the pack view's subscribe click to the config's primary action and its
 * already-purchased click to the secondary action, passing the same three values through
 * unchanged.
 */
package app.premium.offers

internal class OfferCallbackRelay(private val config: OfferScreenConfig) : PremiumPackInformationView.Callbacks {

    override fun onSubscribeClick(
        offerCode: String?, variantId: String, pspCode: String
    ) {
        config.onPrimaryAction(offerCode, variantId, pspCode)
    }

    override fun onAlreadyPurchasedClick(
        offerCode: String?, variantId: String, pspCode: String
    ) {
        config.onSecondaryAction(offerCode, variantId, pspCode)
    }
}
