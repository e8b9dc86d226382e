/*
 * Builds one domain Subscription from a freemium subscription and either a pack with its config or
 * a ready-made Offer. The offer comes first, because the variant and PSP are looked up in it by
 * the subscription name. The name and the PSP type then choose the payment method. The clock
 * decides whether the single contract is also set as the current one.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper

import fr.m6.m6replay.feature.time.api.ClockRepository
import fr.m6.m6replay.feature.premium.data.freemium.model.Pack
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig
import fr.m6.m6replay.feature.premium.data.freemium.model.Subscription as FreemiumSubscription
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract
import fr.m6.m6replay.common.usecase.UseCase
import app.util2.PlayerUtils

class ConvertFreemiumSubscriptionUseCase(
    private val convertPackUseCase: ConvertFreemiumPackUseCase,
    private val clockRepository: ClockRepository
) : UseCase<ConvertFreemiumSubscriptionUseCase.SubscriptionInput, Subscription> {
    override fun execute(input: SubscriptionInput): Subscription {
        // The pack branch passes no variant, so its offer's variants come only from the pack's
        // properties.
        val offer =
            when (input) {
                is SubscriptionInput.PackSubscriptionInput -> {
                    convertPackUseCase.execute(
                        ConvertFreemiumPackUseCase.PackInput(
                            pack = input.pack,
                            packConfig = input.packConfig
                        )
                    )
                }
                is SubscriptionInput.OfferSubscriptionInput -> {
                    input.offer
                }
            }
        val freemiumSubscription = input.subscription
        // PlayerUtils looks up both the variant and the PSP by the subscription name, and either
        // one may be null. A null variant also leaves psp null.
        val variant = PlayerUtils.findVariantById(offer, freemiumSubscription.name)
        val psp = variant?.let { PlayerUtils.findPsp(it, freemiumSubscription.name) }
        val now = clockRepository.currentTimeMillis()
        // Strict comparison: a start date equal to now gives false.
        val isActive = freemiumSubscription.startDate < now
        val contract = SubscriptionContract(
                contractId = "",
                storeCode = freemiumSubscription.name,
                variantId = freemiumSubscription.name,
                startDate = freemiumSubscription.updatedAt,
                endDate = null,
                dueDate = freemiumSubscription.startDate,
                nextBillingDate = null,
                isRecurring = true,
                paymentMethod = when {
                    (freemiumSubscription.name?.contains("play") == true || freemiumSubscription.name?.contains("google") == true || freemiumSubscription.name?.contains("android") == true) && psp != null -> {
                        // Branches are tried in order. A name containing "play", "google" or
                        // "android" picks Google Play only if a PSP was found, with the token as
                        // orderId. Without a PSP, such a name falls through to the later branches.
                        SubscriptionContract.PaymentMethod.GooglePlay(
                            orderId = freemiumSubscription.token,
                            purchaseToken = null,
                            psp = psp
                        )
                    }
                    // This branch is reached only after the Google check fails. contains is
                    // case-sensitive here, so "Apple" does not match "apple".
                    freemiumSubscription.name?.contains("itunes") == true || freemiumSubscription.name?.contains("apple") == true -> {
                        SubscriptionContract.PaymentMethod.ApplePay()
                    }
                    psp?.type == "operator" -> {
                        // The preceding type check makes psp non-null here, and its code names the
                        // partner.
                        SubscriptionContract.PaymentMethod.Partner(psp.code)
                    }
                    psp?.type == "coupons" -> {
                        SubscriptionContract.PaymentMethod.FreeCoupon()
                    }
                    else -> {
                        // This is reached when no name matched and the PSP is null or of another
                        // type.
                        SubscriptionContract.PaymentMethod.Unknown()
                    }
                },
                isActive = true,
                variant = variant,
                replacedBy = null
            )
        // currentContract holds the contract only when isActive is false, meaning the start date
        // is at or after now. contracts always holds that one contract.
        return Subscription(
                warnings = emptySet(),
                uid = null,
                offer = offer,
                currentContract = if (!isActive) contract else null,
                contracts = listOf(contract),
                trial = null
            )
    }

    /**
     * Both input kinds carry the freemium subscription, so execute reads it the same way after
     * choosing the offer.
     */
    sealed class SubscriptionInput(val subscription: FreemiumSubscription) {
        class PackSubscriptionInput(subscription: FreemiumSubscription, val pack: Pack, val packConfig: PackConfig) :
                SubscriptionInput(subscription)

        class OfferSubscriptionInput(subscription: FreemiumSubscription, val offer: Offer) :
                SubscriptionInput(subscription)
    }
}
