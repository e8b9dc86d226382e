package fr.m6.m6replay.feature.premium.domain.offer.usecase

import sso.SsoOperatorProvider
import app.sso.SsoOperators
import formsingle.FormSingle
import fr.m6.m6replay.common.usecase.UseCase

class GetSsoOperatorsUseCase(
    private val ssoOperatorRepository: SsoOperatorProvider
) : UseCase<Unit, FormSingle<SsoOperators>> {

    /**
     * Takes no input and passes the provider's result through unchanged.
     */
    override fun invoke(param: Unit): FormSingle<SsoOperators> {
        return ssoOperatorRepository.getSsoOperators()
    }

}
