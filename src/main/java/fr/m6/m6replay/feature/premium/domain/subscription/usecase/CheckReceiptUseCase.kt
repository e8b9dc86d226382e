/*
 * Checks a purchase receipt for the signed-in account and turns a successful check into a
 * Subscription. execute first requires an authenticated user and then picks one of four receipt
 * sources: a free coupon, a partner offer, a store-billing purchase or a coupon receipt. Each path
 * yields a Single of ReceiptCheckSuccess. That success is then mapped to the subscription, and any
 * error is routed through a shared error mapper.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import app.authentication.model.GigyaAuthenticatedUserInfo
import app.callbacks3.DispatchingFunction
import billing.FlowMapper
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase
import fr.m6.m6replay.feature.esi.domain.usecase.AuthenticatePartnerOffersUseCase
import fr.m6.m6replay.feature.newslettersubscriptions.domain.exception.NotAuthenticatedException
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.ConsumeFreeCouponUseCase
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.common.usecase.UseCase
import premium4.ReceiptSubmitter
import premium4.ReceiptVerifier
import purchase.ReceiptCheckSuccess
import app.premium.subscription.AuthenticationRepository
import io.reactivex.rxjava3.core.Single
import billing.store.StoreBillingApi
import subscription.SubscriptionRepository2
import app.events.SubscriptionListener

class CheckReceiptUseCase(
        val subscriptionRepository: SubscriptionRepository2,
        val premiumAuthenticationStrategy: AuthenticationRepository,
        val storeBillingRepository: StoreBillingApi,
        val taggingPlan: SubscriptionListener,
        val consumeFreeCouponUseCase: ConsumeFreeCouponUseCase,
        val authenticatePartnerOffersUseCase: AuthenticatePartnerOffersUseCase
) : UseCase<CheckReceiptUseCase.Param, Single<Subscription>> {

    override fun execute(param: Param): Single<Subscription> {
        @Suppress("LiftReturnOrAssignment")
        val gigyaAuthenticatedUserInfo = premiumAuthenticationStrategy.userInfo
        // User info is read once per call. Anything other than a Gigya-authenticated user fails
        // the returned Single right away with error code NotAuthenticatedException and type
        // UNKNOWN, before any repository or use case is called.
        if (gigyaAuthenticatedUserInfo !is GigyaAuthenticatedUserInfo) {
            NotAuthenticatedException()
            return Single.error(CheckReceiptException(
                    errorCode = "NotAuthenticatedException",
                    type = CheckReceiptException.Type.UNKNOWN,
                    debugMessage = null
            ))
        }

        // The when is an expression over the sealed Source, so a new Source subtype will not
        // compile until it gets a branch here.
        val response = when (param.type) {
            is Param.Source.FreeCoupon -> {
                val code = param.type.code
                // The coupon is consumed for the current account before its receipt is checked.
                // With no current account, consumption fails with ConsumeFreeCouponException and
                // the receipt is never submitted.
                consumeFreeCouponUseCase.execute(code).flatMap(ReceiptSubmitter(this, gigyaAuthenticatedUserInfo, param) as io.reactivex.rxjava3.functions.Function<String, Single<ReceiptCheckSuccess>>)
            }

            is Param.Source.Partner -> {
                // The string emitted by the partner-offer authentication is handed to
                // ReceiptVerifier together with this use case, the user and the full param.
                authenticatePartnerOffersUseCase.execute()
                        .flatMap(ReceiptVerifier(this, gigyaAuthenticatedUserInfo, param) as io.reactivex.rxjava3.functions.Function<String, Single<ReceiptCheckSuccess>>)
            }

            is Param.Source.StoreBilling -> subscriptionRepository.subscribe(gigyaAuthenticatedUserInfo, param.offer,
                    param.variantId, param.pspCode, param.type.receipt, param.type.isUpgrade,
                    param.type.isRetrieve, param.type.isDeferred)

            is Param.Source.Coupon -> subscriptionRepository.subscribe(gigyaAuthenticatedUserInfo, param.offer,
                    param.variantId, param.pspCode, param.type.receipt, false, false, false)
        }

        // The trailing index selects which of the shared callbacks runs
        return response.flatMap(DispatchingFunction(this, param, 6) as io.reactivex.rxjava3.functions.Function<ReceiptCheckSuccess, Single<Subscription>>)
                .onErrorResumeNext(FlowMapper(this, param, 4) as io.reactivex.rxjava3.functions.Function<Throwable, Single<Subscription>>)
    }

    /**
     * offer, variantId and pspCode go straight to subscribe for the StoreBilling and Coupon
     * sources. The FreeCoupon and Partner paths hand the whole Param to their flatMap functions
     * instead.
     */
    data class Param(
            val offer: SubscribableOffer,
            val variantId: String,
            val pspCode: String,
            val type: Source
    ) {
        /**
         * StoreBilling passes its receipt and its three flags to subscribe, while Coupon passes
         * its receipt with all three flags false. Partner carries no data, and FreeCoupon carries
         * only the coupon code.
         */
        sealed class Source {
            data class StoreBilling(
                    val receipt: String,
                    val purchase: StoreBillingPurchase,
                    val isUpgrade: Boolean,
                    val isRetrieve: Boolean,
                    val isDeferred: Boolean
            ) : Source()

            data class Coupon(val receipt: String) : Source()

            object Partner : Source()

            data class FreeCoupon(
                    val code: String
            ) : Source()
        }
    }
}
