package fr.m6.m6replay.feature.premium.domain.offer.usecase

import sso.SsoOperatorProvider
import app.sso.SsoOperators
import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.common.usecase.NoParamUseCase

class GetSsoOperatorsUseCase(
    private val ssoOperatorRepository: SsoOperatorProvider
) : NoParamUseCase<Single<SsoOperators>> {

    /**
     * Passes the provider's result through unchanged.
     */
    override fun execute(): Single<SsoOperators> {
        return ssoOperatorRepository.getSsoOperators()
    }

}
