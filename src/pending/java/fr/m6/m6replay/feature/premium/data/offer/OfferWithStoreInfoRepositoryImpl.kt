package fr.m6.m6replay.feature.premium.data.offer

import billing.store.StoreBillingApi

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer

import io.reactivex.rxjava3.core.Single

import app.config3.FeatureFlags

import app.premium.offers2.OffersProvider
import app.premium.offers2.OffersRepository

class OfferWithStoreInfoRepositoryImpl(
    val onBoardingConfig: FeatureFlags,
    val offerRepository: OffersProvider,
    val storeBillingRepository: StoreBillingApi
) : OffersRepository {

    override fun fetchOffers(productCodes: List<String>): Single<List<SubscribableOffer>> {
        return offerRepository.fetchOffers(productCodes).flatMap(::updateWithoutAccountOffer)
    }

    override fun fetchAllOffers(): Single<List<SubscribableOffer>> {
        return offerRepository.fetchAllOffers().flatMap(::updateWithoutAccountOffer)
    }

    /**
     * Only the offer whose reference equals noAccountFreemiumReference is rebuilt from store data.
     * If the feature is off, the list is returned as is.
     */
    private fun updateWithoutAccountOffer(offers: List<SubscribableOffer>): Single<List<SubscribableOffer>> {
        if (!onBoardingConfig.isNoAccountFreemiumEnabled) return Single.just(offers)

        val noAccountOfferReference = onBoardingConfig.noAccountFreemiumReference
        // Store products are looked up for every offer's storeCode, even though only one offer
        // uses them.
        return storeBillingRepository.findStoreProducts(offers.map { it.storeCode }, ProductType.SUBSCRIPTION)
            .map { products ->
                offers.map { offer ->
                    val isWithoutAccountOffer = offer.reference == noAccountOfferReference
                    if (isWithoutAccountOffer) {
                        var storeInfo = products.find { it.productId == offer.storeCode }

                        val finalOfferPlan = storeInfo?.let {
                            // If the price details are not subscription details, that offer is
                            // kept unchanged.
                            val pricingPhases = it.priceDetails as? SubscriptionPriceDetails ?: return@map offer
                            // The first pricing phase that maps to SubscriptionData wins. If none
                            // maps, finalOfferPlan stays null and the original plans are kept.
                            pricingPhases.pricingPhases.firstNotNullOfOrNull { pricingPhase ->
                                SubscriptionData.fromBillingPeriod(pricingPhase.billingPeriod, pricingPhase.priceMicros, it.currencyCode)
                            }
                        }

                        val updatedOfferPlan = finalOfferPlan?.let {
                            // The store id, price, currency and period replace the configured
                            // plan, which is marked as the main plan.
                            offer.storePlan.copy(
                                productId = it.productId,
                                priceMicros = it.priceMicros,
                                currency = it.currency,
                                period = it.period,
                                isMainPlan = true
                            )
                        }

                        // Store payment models keep only their main plans, plus the rebuilt plan,
                        // or the offer's own storePlan when there is no store data. Models whose
                        // purchase is not allowed are then removed.
                        val updatedOfferPaymentModels = offer.paymentModels.map { paymentModel ->
                            val isStore = paymentModel.type == PaymentModel.Type.STORE
                            if (isStore) {
                                @Suppress("UNCHECKED_CAST")
                                (paymentModel as? PaymentModel.Store)
                                    ?.storePlans?.filter { it.isMainPlan }
                                    ?.let { storePlans ->
                                        (paymentModel as PaymentModel.Store).copy(
                                            storePlans = if (finalOfferPlan != null) {
                                                storePlans.plus(updatedOfferPlan as SubscriptionData)
                                            } else {
                                                storePlans.plus(offer.storePlan as SubscriptionData)
                                            }
                                        )
                                    }
                                    ?: paymentModel
                            } else {
                                paymentModel
                            }
                        }.filter { it.isPurchaseAllowed }

                        // Without a rebuilt plan, the original storePlan is kept.
                        offer.copy(
                            storePlan = updatedOfferPlan ?: offer.storePlan,
                            paymentModels = updatedOfferPaymentModels
                        )
                    } else {
                        offer
                    }
                }
            }
    }

}
