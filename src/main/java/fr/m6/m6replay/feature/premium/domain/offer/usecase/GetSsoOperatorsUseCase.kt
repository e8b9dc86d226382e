package fr.m6.m6replay.feature.premium.domain.offer.usecase

import sso.SsoOperatorProvider
import fr.m6.m6replay.feature.sso.data.model.Operator
import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.common.usecase.NoParamUseCase

class GetSsoOperatorsUseCase(
    val ssoOperatorRepository: SsoOperatorProvider
) : NoParamUseCase<Single<List<Operator>>> {

    /**
     * Passes the provider's result through unchanged, read when the Single is subscribed.
     */
    override fun execute(): Single<List<Operator>> {
        return Single.fromCallable { ssoOperatorRepository.getOperators() }
    }

}
