package fr.m6.m6replay.feature.consent.account.domain.usecase

import ixvizo.IxviZo
import authentication.AuthenticatedUserInfo
import consentgateway.IxviZoGateway
import consentrepository.AccountConsentRepository
import lt.s_2
import usecase.ParamUseCase

class GetIxviZoUseCase(
    private val server: IxviZoGateway,
    private val filterIxviZoUseCase: FilterIxviZoUseCase,
    private val ixviZoManager: AccountConsentRepository
) : ParamUseCase<AuthenticatedUserInfo, s_2<IxviZo>> {

    /**
     * Filtering runs before saveIxviZo, so storage only ever receives supported consent
     * types, never the raw server list.
     */
    override fun execute(authenticationInfo: AuthenticatedUserInfo): s_2<IxviZo> {
        return server.getIxviZo(authenticationInfo)
            .s { consents -> IxviZo(consents) }
            .q { filterIxviZoUseCase.execute(it) }
            .k { ixviZoManager.saveIxviZo(it) }
    }

}
