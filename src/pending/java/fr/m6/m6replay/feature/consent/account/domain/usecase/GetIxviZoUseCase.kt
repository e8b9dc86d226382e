/*
 * Fetches an authenticated user's consents from the gateway, wraps them in an IxviZo, narrows them
 * with FilterIxviZoUseCase, then stores the result in the repository before emitting it. Nothing
 * runs until the returned Single is subscribed. A gateway error skips both filtering and saving.
 */
package fr.m6.m6replay.feature.consent.account.domain.usecase

import ixvizo.IxviZo
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import consentgateway.IxviZoGateway
import consentrepository.AccountConsentRepository
import io.reactivex.rxjava3.core.Single
import fr.m6.m6replay.common.usecase.UseCase

class GetIxviZoUseCase(
    private val server: IxviZoGateway,
    private val filterIxviZoUseCase: FilterIxviZoUseCase,
    private val ixviZoManager: AccountConsentRepository
) : UseCase<AuthenticatedUserInfo, Single<IxviZo>> {

    /**
     * Filtering runs before saveIxviZo, so storage only ever receives supported consent
     * types, never the raw server list.
     */
    override fun execute(authenticationInfo: AuthenticatedUserInfo): Single<IxviZo> {
        // If saveIxviZo throws inside doOnSuccess, the Single reports that error instead of
        // emitting.
        return server.getIxviZo(authenticationInfo)
            .map { consents -> IxviZo(consents) }
            .map { filterIxviZoUseCase.execute(it) }
            .doOnSuccess { ixviZoManager.saveIxviZo(it) }
    }

}
