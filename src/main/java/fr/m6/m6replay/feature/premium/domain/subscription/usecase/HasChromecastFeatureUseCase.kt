package fr.m6.m6replay.feature.premium.domain.subscription.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Use case checking if the user can access the Chromecast feature.
 */
class HasChromecastFeatureUseCase(private val hasPremiumFeatureUseCase: HasPremiumFeatureUseCase) : NoParamUseCase<Boolean>
