package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import functional.Supplier

/**
 * Use case checking if the user can access the "less ads" feature.
 */
class HasLessAdsFeatureUseCase(
    hasPremiumFeatureUseCase: HasPremiumFeatureUseCase,
) : Supplier<Boolean>
