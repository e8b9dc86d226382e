package fr.m6.m6replay.feature.premium.domain.offer.usecase

import sso.SsoOperatorProvider
import app.sso.SsoOperators
import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.common.usecase.UseCase

class GetSsoOperatorsUseCase(
    private val ssoOperatorRepository: SsoOperatorProvider
) : UseCase<Unit, Single<SsoOperators>> {

    /**
     * Takes no input and passes the provider's result through unchanged.
     */
    override fun invoke(param: Unit): Single<SsoOperators> {
        return ssoOperatorRepository.getSsoOperators()
    }

}
