/*
 * Holds a ReceiptServer and SubscriptionRepository2, and defines the inputs for a receipt check.
 */
package fr.m6.m6replay.feature.premium.domain.freemium.usecase

import app.authentication.model.GigyaAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.data.freemium.api.ReceiptServer
import fr.m6.m6replay.common.usecase.UseCase
import subscription.SubscriptionRepository2

class SsoCheckReceiptUseCase(
    val server: ReceiptServer,
    val subscriptionRepository: SubscriptionRepository2
) {

    /**
     * The defaults are no purchase encoding, empty tokenParams and restore set to 1.
     */
    data class Params(
        val premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo,
        val purchase: String,
        val storeCode: String,
        val shouldEncodePurchase: Boolean = false,
        val tokenParams: String = "",
        val restore: Int = 1
    )
}
