/*
 * Sends the account consent details for the given user to ConsentServer and, once that completes,
 * hands the whole IxviZo to IxviZoManagerProducer.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.UseCase
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.api.ConsentServer
import fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer
import fr.m6.m6replay.feature.gdpr.model.IxviZo

import io.reactivex.Completable

/**
 * Use case to update the account consent on the server.
 */
class UpdateIxviZoUseCase(
        private val server: ConsentServer,
        private val ixviZoManager: IxviZoManagerProducer
) : UseCase<UpdateIxviZoUseCase.Params, Completable> {

    /**
     * If the request fails, setIxviZo is not called, so the manager keeps whatever it held before.
     */
    override fun execute(param: Params): Completable =
            server.updateIxviZoInfo(param.authenticationInfo, param.consent.consentDetails)
                    .doOnComplete { ixviZoManager.setIxviZo(param.consent) }


    /**
     * Groups the caller's authentication info with the IxviZo whose details are sent.
     */
    data class Params(val authenticationInfo: AuthenticatedUserInfo, val consent: IxviZo)
}
