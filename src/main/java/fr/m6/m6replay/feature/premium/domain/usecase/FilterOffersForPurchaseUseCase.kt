/*
 * Decides how each offer active at the current clock time can be bought: through an in-app
 * variant, a coupon variant, or not at all. execute reads the clock and the Google API
 * availability status once, then filters and maps the offers in input order. A coupon variant is
 * looked up only when no in-app variant exists. So an offer with an in-app variant on a device
 * without in-app billing becomes NotPurchasable even if it also has a coupon variant.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import android.content.Context
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.data.model.getFirstCouponVariantPsp
import fr.m6.m6replay.feature.premium.data.model.getFirstInAppVariantPsp
import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.manager.GoogleApiAvailabilityManager

/**
 * Takes a list of offers and yields one OfferVariantPsp for each active offer: the purchase option
 * to use, or NotPurchasable.
 */
class FilterOffersForPurchaseUseCase(
    private val config: Config,
    private val googleApiAvailabilityManager: GoogleApiAvailabilityManager,
    private val context: Context,
    private val clockRepository: ClockRepository
) : UseCase<List<Offer>, List<FilterOffersForPurchaseUseCase.OfferVariantPsp>> {

    /**
     * Every active offer yields exactly one OfferVariantPsp; inactive offers are dropped.
     */
    override fun execute(offers: List<Offer>): List<OfferVariantPsp> {
        // Read once so every offer is judged against the same instant.
        val currentTimeMillis = clockRepository.currentTimeMillis()
        val googleAvailabilityStatus = googleApiAvailabilityManager
            .getGoogleAvailabilityStatus(context)
        // In-app billing is not available for these Google API availability statuses
        val isInAppAvailable = googleAvailabilityStatus !in listOf(1, 9)

        return offers
            .filter { it.isActive(currentTimeMillis) }
            .map { offer ->
                val inAppVariantPsp = offer.getFirstInAppVariantPsp(config)
                val offerVariantPsp: OfferVariantPsp? = if (inAppVariantPsp != null) {
                    if (isInAppAvailable) {
                        OfferVariantPsp.InApp(offer, inAppVariantPsp.first, inAppVariantPsp.second)
                    } else {
                        OfferVariantPsp.NotPurchasable(offer)
                    }
                } else {
                    // In both lookups, first is the variant and second its Psp.
                    val couponVariantPsp = offer.getFirstCouponVariantPsp(config)
                    if (couponVariantPsp != null) {
                        OfferVariantPsp.Coupon(offer, couponVariantPsp.first, couponVariantPsp.second)
                    } else {
                        null
                    }
                }
                // Null means neither lookup found a variant. Such offers are kept rather than
                // dropped, so the output size equals the number of active offers.
                offerVariantPsp ?: OfferVariantPsp.NotPurchasable(offer)
            }
    }

    /**
     * Being sealed, a when over this type can be exhaustive across its three cases, each keeping
     * the source offer.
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

        data class NotPurchasable(override val offer: Offer) : OfferVariantPsp()
    }
}
