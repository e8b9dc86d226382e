package fr.m6.m6replay.feature.consent.account.domain.usecase

import ixvizo.IxviZo
import authentication.AuthenticatedUserInfo
import consentgateway.IxviZoGateway
import consentrepository.AccountConsentRepository
import io.reactivex.rxjava3.core.Single
import usecase.ParamUseCase

class GetIxviZoUseCase(
    private val server: IxviZoGateway,
    private val filterIxviZoUseCase: FilterIxviZoUseCase,
    private val ixviZoManager: AccountConsentRepository
) : ParamUseCase<AuthenticatedUserInfo, Single<IxviZo>> {

    /**
     * Filtering runs before saveIxviZo, so storage only ever receives supported consent
     * types, never the raw server list.
     */
    override fun execute(authenticationInfo: AuthenticatedUserInfo): Single<IxviZo> {
        return server.getIxviZo(authenticationInfo)
            .map { consents -> IxviZo(consents) }
            .map { filterIxviZoUseCase.execute(it) }
            .doOnSuccess { ixviZoManager.saveIxviZo(it) }
    }

}
