/*
 * Converts a legacy subscription into a Subscription that holds one contract. The offer is either
 * supplied directly or built from a pack and its config by the single-pack converter. The
 * subscription's store code then picks the variant and payment option within that offer. String
 * checks on the store code and on the payment option type choose the payment method, and the
 * expiry date is compared with the injected clock's current time.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.data.model.Subscription
import fr.m6.m6replay.feature.premium.data.model.SubscriptionContract
import fr.m6.m6replay.feature.premium.data.model.SubscriptionContract.PaymentMethod
import fr.m6.m6replay.feature.premium.data.model.getPsp
import fr.m6.m6replay.feature.premium.data.model.getVariant
import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.model.premium.Pack
import fr.m6.m6replay.model.premium.PackConfig
import fr.m6.m6replay.model.premium.Subscription as FreemiumSubscription

class ConvertFreemiumSubscriptionUseCase(
    private val convertFreemiumPackUseCase: ConvertFreemiumPackUseCase,
    private val clockRepository: ClockRepository
) : UseCase<ConvertFreemiumSubscriptionUseCase.Param, Subscription> {

    /**
     * Because Param is sealed, the when in execute covers both ways of supplying the offer without
     * needing an else branch.
     */
    sealed class Param(
        val subscription: FreemiumSubscription
    ) {
        class WithPackAndPackConfig(
            subscription: FreemiumSubscription,
            val pack: Pack,
            val packConfig: PackConfig
        ) : Param(subscription)

        class WithOffer(
            subscription: FreemiumSubscription,
            val offer: Offer
        ) : Param(subscription)
    }

    override fun execute(param: Param): Subscription {
        val offer = when (param) {
            is Param.WithOffer -> {
                param.offer
            }
            is Param.WithPackAndPackConfig -> {
                // No variant fallback is passed, so a pack without stores gives an offer with no
                // variants.
                convertFreemiumPackUseCase.execute(
                    ConvertFreemiumPackUseCase.Param(
                        pack = param.pack,
                        packConfig = param.packConfig
                    )
                )
            }
        }

        val now = clockRepository.currentTimeMillis()
        // Only an expiry strictly earlier than now counts as expired: with expiry 1000 and now
        // 1000, the subscription is not expired.
        val expired = param.subscription.mExpiryDate < now
        val initialPurchaseDate = param.subscription.mLastPurchaseDate
        val expirationDate = param.subscription.mExpiryDate
        val variant = offer.getVariant(param.subscription.mStoreCode)
        // psp is null whenever no variant was found, and that rules out the Google Play, operator
        // and coupon branches below.
        val psp = variant?.getPsp(param.subscription.mStoreCode)

        // Branches are tried in order and the first match wins. The store code tests are
        // case-sensitive substring checks, so a store code "google" with no matching psp fails
        // every branch and ends as Unknown.
        val paymentMethod = when {
            param.subscription.mStoreCode?.let {
                it.contains("play") || it.contains("google") || it.contains("android")
            } == true && psp != null -> {
                PaymentMethod.GooglePlay(
                    orderId = param.subscription.mOrderId,
                    purchaseToken = null,
                    psp = psp
                )
            }
            // Apple store codes need no psp, unlike the Google Play branch above.
            param.subscription.mStoreCode?.let { it.contains("itunes") || it.contains("apple") } == true -> {
                PaymentMethod.ApplePay()
            }
            psp?.type == "operator" -> {
                // The operator code is taken from the psp's own code.
                PaymentMethod.Operator(
                    operatorCode = psp.code
                )
            }
            psp?.type == "coupons" -> {
                PaymentMethod.FreeCoupon()
            }
            else -> {
                PaymentMethod.Unknown()
            }
        }

        // Arguments are positional, so their order must follow the SubscriptionContract
        // constructor. The store code fills two slots, and the variant found above is attached.
        val contract = SubscriptionContract(
            "",
            param.subscription.mStoreCode,
            param.subscription.mStoreCode,
            initialPurchaseDate,
            null,
            expirationDate,
            null,
            true,
            paymentMethod,
            true,
            variant,
            null
        )

        // Only a non-expired contract is active, but it is always listed
        return Subscription(
            warnings = emptySet(),
            uid = null,
            offer = offer,
            currentContract = contract.takeUnless { expired },
            contracts = listOf(contract),
            trial = null
        )
    }
}
