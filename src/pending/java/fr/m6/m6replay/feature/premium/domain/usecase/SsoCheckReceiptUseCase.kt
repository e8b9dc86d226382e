package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import app.authentication.model.GigyaAuthenticatedUserInfo as PremiumAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.PremiumProvider
import fr.m6.m6replay.feature.premium.data.api.ReceiptServer
import fr.m6.m6replay.model.premium.ReceiptCheckResponse

import io.reactivex.Single

/**
 * Both properties are public because ReceiptCheckResponseMapper reads premiumProvider to refresh
 * subscriptions after a valid receipt. In Params, tokenParams and restore default to an empty
 * string and 1 when callers omit them.
 */
class SsoCheckReceiptUseCase(
    /**
     * The server to contact to validate receipts
     */
    val server: ReceiptServer,
    /**
     * The premium provider
     */
    val premiumProvider: PremiumProvider
) : UseCase<SsoCheckReceiptUseCase.Params, Single<ReceiptCheckResponse>> {

    /**
     * The parameters of the use case [SsoCheckReceiptUseCase]
     *
     * @param premiumAuthenticatedUserInfo The authenticated user info
     * @param purchase The purchase concerned by the check
     * @param storeCode The store code to use
     * @param shouldEncodePurchase whether the purchase should be encoded
     */
    data class Params(
        val premiumAuthenticatedUserInfo: PremiumAuthenticatedUserInfo,
        val purchase: String,
        val storeCode: String,
        val shouldEncodePurchase: Boolean,
        val tokenParams: String = "",
        val restore: Int = 1)
}
