package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Use case checking if the user can access the "less ads" feature.
 */
class HasLessAdsFeatureUseCase(
    private val hasPremiumFeatureUseCase: HasPremiumFeatureUseCase,
) : NoParamUseCase<Boolean> {

    /**
     * Config key listing the product codes that unlock reduced ads.
     */
    override fun execute(): Boolean = hasPremiumFeatureUseCase.execute("lessAdsFeatureProductsCodes")
}
