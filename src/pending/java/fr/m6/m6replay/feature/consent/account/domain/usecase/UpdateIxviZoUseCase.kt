/*
 * Sends a whole IxviZo to the gateway for an authenticated user and stores that same IxviZo in the
 * repository only after the server call completes.
 */
package fr.m6.m6replay.feature.consent.account.domain.usecase

import ixvizo.IxviZo
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import consentgateway.IxviZoGateway
import consentrepository.AccountConsentRepository
import fr.m6.m6replay.common.usecase.UseCase

class UpdateIxviZoUseCase(
    private val server: IxviZoGateway,
    private val ixviZoManager: AccountConsentRepository
) : UseCase<UpdateIxviZoUseCase.Params, io.reactivex.rxjava3.core.Completable> {

    override fun execute(params: Params): io.reactivex.rxjava3.core.Completable {
        // If setIxviZo fails, doOnComplete never runs, so the stored consents are left as they
        // were and the error reaches the subscriber.
        return server.setIxviZo(params.authenticationInfo, params.consent.consents)
            .doOnComplete { ixviZoManager.saveIxviZo(params.consent) }
    }

    data class Params(
        val authenticationInfo: AuthenticatedUserInfo,
        val consent: IxviZo
    )
}
