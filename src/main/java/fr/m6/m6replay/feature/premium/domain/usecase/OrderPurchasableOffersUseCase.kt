package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase

/**
 * Non-InAppBilling offers sort last as Long.MAX_VALUE; sortedBy is stable, so ties keep input
 * order.
 */
class OrderPurchasableOffersUseCase :
    UseCase<List<PurchasableOffer>, List<PurchasableOffer>> {

    /**
     * Offer with price come first. Then offers without price.
     * Price is compared in a *micros* precision.
     */
    override fun execute(param: List<PurchasableOffer>): List<PurchasableOffer> =
        param.sortedBy {
            (it as? PurchasableOffer.InAppBilling)?.product?.priceAmountMicros ?: Long.MAX_VALUE
        }
}
