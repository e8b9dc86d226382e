package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import functional.Function2

/**
 * Use case checking if the user can access a feature.
 */
class HasPremiumFeatureUseCase(
    private val getFeatureProductsCodesUseCase: GetFeatureProductsCodesUseCase,
    private val hasAtLeastOnePurchasedProductCodeUseCase: HasAtLeastOnePurchasedProductCodeUseCase,
) : Function2<String, Boolean>
