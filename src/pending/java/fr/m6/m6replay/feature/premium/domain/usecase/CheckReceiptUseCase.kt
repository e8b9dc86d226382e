/*
 * Validates a purchase receipt with the premium backend and returns the resulting subscription as
 * a Single. The check only runs when the authentication repository holds authenticated user info.
 * The Param's type chooses between a partner, coupon or in-app billing request on PremiumProvider.
 * When the server says it does not acknowledge purchases, an in-app purchase is acknowledged
 * locally through a purchaser from the billing factory. Every failure is turned into a
 * CheckReceiptException whose type comes from the API error code.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import app.authentication.model.GigyaAuthenticatedUserInfo as PremiumAuthenticatedUserInfo
import app.premium.subscription.AuthenticationRepository as PremiumAuthenticationStrategy
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.api.PremiumApiErrorException
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.data.model.Subscription
import fr.m6.m6replay.feature.premium.domain.usecase.CheckReceiptUseCase.Param.Type.Coupon
import fr.m6.m6replay.feature.premium.domain.usecase.CheckReceiptUseCase.Param.Type.InAppBilling
import fr.m6.m6replay.feature.premium.domain.usecase.CheckReceiptUseCase.Param.Type.Partner
import fr.m6.m6replay.inappbilling.InAppBillingFactory
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.inappbilling.usingPurchaserCompletable

import io.reactivex.Single
import java.net.HttpURLConnection

class CheckReceiptUseCase(
    private val premiumProvider: PremiumProvider,
    private val premiumAuthenticationStrategy: PremiumAuthenticationStrategy,
    private val inAppBillingFactory: InAppBillingFactory
) : UseCase<CheckReceiptUseCase.Param, Single<Subscription>> {
    override fun execute(param: Param): Single<Subscription> {
        val authenticationInfo = premiumAuthenticationStrategy.userInfo

        // Without authenticated user info no request is built, and the else branch fails at once
        // with an UNKNOWN error and no message.
        return if (authenticationInfo is PremiumAuthenticatedUserInfo) {
            // Partner receipts use a fixed sign-in type and ignore the offer. Coupons send false
            // for upgrade, retrieve and deferred, while in-app billing passes its own flags.
            val receiptCheckRequest = when (val paramType = param.type) {
                is Partner -> premiumProvider.loadPartnerReceipt(
                    authenticationInfo, "externalsignin", param.receipt
                )
                is Coupon -> premiumProvider.loadReceiptCheck(
                    authenticationInfo, param.offer, paramType.variantId, paramType.pspCode,
                    param.receipt, false, false, false
                )
                is InAppBilling -> premiumProvider.loadReceiptCheck(
                    authenticationInfo, param.offer, paramType.variantId, paramType.pspCode,
                    param.receipt, paramType.isUpgrade, paramType.isRetrieve, paramType.isDeferred
                )
            }
            receiptCheckRequest
                .flatMap {
                    // Acknowledge the purchase locally when the server does not do it
                    if (!it.serverSupportsPurchaseAcknowledgement && param.type is InAppBilling) {
                        // onErrorComplete swallows acknowledgement errors, so the subscription the
                        // server already validated is still emitted.
                        inAppBillingFactory.usingPurchaserCompletable { purchaser ->
                            purchaser.acknowledgePurchase(param.type.inAppPurchase)
                        }
                            .onErrorComplete()
                            .toSingleDefault(it.subscription)
                    } else {
                        Single.just(it.subscription)
                    }
                }
                .onErrorResumeNext {
                    // This stays UNKNOWN for non-API errors and for API codes other than 400, 404
                    // and 409. For example, an API error with code 500 yields UNKNOWN with the API
                    // message.
                    var errorType = CheckReceiptException.Type.UNKNOWN

                    if (it is PremiumApiErrorException) {
                        when (it.error?.code) {
                            HttpURLConnection.HTTP_BAD_REQUEST -> errorType = CheckReceiptException.Type.RECEIPT_INVALID
                            HttpURLConnection.HTTP_NOT_FOUND -> errorType = CheckReceiptException.Type.RECEIPT_EXPIRED
                            HttpURLConnection.HTTP_CONFLICT -> errorType = CheckReceiptException.Type.SUBSCRIPTION_CONFLICT
                        }
                        // For API errors the message is taken from the error body, which may be
                        // null, rather than from the exception.
                        Single.error(CheckReceiptException(errorType, it.error?.message))
                    } else {
                        Single.error(CheckReceiptException(errorType, it.message))
                    }
                }
        } else {
            Single.error(CheckReceiptException(CheckReceiptException.Type.UNKNOWN, null))
        }
    }

    data class Param(
        val offer: Offer,
        val receipt: String,
        val type: Type
    ) {
        sealed class Type {
            object Partner : Type()
            data class Coupon(val variantId: String, val pspCode: String) : Type()
            /**
             * The purchase is kept so it can be acknowledged locally after the server check.
             */
            data class InAppBilling(
                val variantId: String,
                val pspCode: String,
                val inAppPurchase: InAppBillingPurchase,
                val isUpgrade: Boolean,
                val isRetrieve: Boolean,
                val isDeferred: Boolean
            ) : Type()
        }
    }
}
