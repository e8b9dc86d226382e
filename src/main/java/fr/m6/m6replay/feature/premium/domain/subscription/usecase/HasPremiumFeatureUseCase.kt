package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.UseCase

/**
 * Use case checking if the user can access a feature.
 */
class HasPremiumFeatureUseCase(
    private val getFeatureProductsCodesUseCase: GetFeatureProductsCodesUseCase,
    private val hasAtLeastOnePurchasedProductCodeUseCase: HasAtLeastOnePurchasedProductCodeUseCase,
) : UseCase<String, Boolean>
