package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.UseCase
import subscription.SubscriptionRepository2

/**
 * Use case checking if at least one of the given product codes has been purchased.
 */
class HasAtLeastOnePurchasedProductCodeUseCase(private val subscriptionRepository: SubscriptionRepository2) :
    UseCase<List<String>, Boolean> {
    override fun execute(productCodes: List<String>): Boolean {
        // An empty code list always gives false. One matching product code is enough.
        return subscriptionRepository.getProducts().any { it.code in productCodes }
    }
}
