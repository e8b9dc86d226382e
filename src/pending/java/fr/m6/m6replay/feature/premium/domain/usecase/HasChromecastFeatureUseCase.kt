/*
 * Delegates to HasPremiumFeatureUseCase with the castFeatureProductsCodes config key, so it shares
 * that class's empty-list and missing-key rules.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase

class HasChromecastFeatureUseCase(private val hasPremiumFeatureUseCase: HasPremiumFeatureUseCase) :
    NoParamUseCase<Boolean> {

    override fun execute() =
        hasPremiumFeatureUseCase.execute("castFeatureProductsCodes")
}
