/*
 * Fires the screen's primary action for a Showtime footer offer; invoke throws
 * NullPointerException if pspCode is null.
 */
package app.premium.offers

internal class SubscribeAction(
    private val config: OfferScreenConfig,
    private val offerItem: LegacyPremiumOffersModel.FooterBlock.Showtime
) : Function0<Unit> {

    override fun invoke() {
        config.onPrimaryAction(offerItem.offerCode, offerItem.variantId, offerItem.pspCode!!)
    }
}
