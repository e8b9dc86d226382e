package fr.m6.m6replay.feature.premium.domain.usecase

import android.content.Context
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.manager.GoogleApiAvailabilityManager

/**
 * Takes a list of offers and yields one OfferVariantPsp result for each purchase option.
 */
class FilterOffersForPurchaseUseCase(
    private val config: Config,
    private val googleApiAvailabilityManager: GoogleApiAvailabilityManager,
    private val context: Context,
    private val clockRepository: ClockRepository
) : UseCase<List<Offer>, List<FilterOffersForPurchaseUseCase.OfferVariantPsp>> {

    /**
     * Every case exposes its offer; InApp and Coupon also pin the variant and Psp to use.
     */
    sealed class OfferVariantPsp {

        abstract val offer: Offer

        data class InApp(
            override val offer: Offer,
            val variant: Offer.Variant,
            val psp: Offer.Variant.Psp
        ) : OfferVariantPsp()

        data class Coupon(
            override val offer: Offer,
            val variant: Offer.Variant,
            val psp: Offer.Variant.Psp
        ) : OfferVariantPsp()

        /**
         * Carries no variant or Psp, only the offer itself.
         */
        data class NotPurchasable(override val offer: Offer) : OfferVariantPsp()
    }
}
