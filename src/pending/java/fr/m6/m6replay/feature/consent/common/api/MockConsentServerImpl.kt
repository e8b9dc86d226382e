/*
 * Stands in for the IxviZo gateway with no network calls. Updates complete at once and ignore
 * their arguments, and fetches return fixed values. Before emitting, each fetch saves its result
 * to the matching repository or provider, and it then emits synchronously.
 */
package fr.m6.m6replay.feature.consent.common.api

import deviceconfig.ConsentConfigProvider
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import accountstorage.AccountConsentRepository
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import consentserver.IxviZoGateway
import ixvizo.ConsentStatus
import deviceconsent.ConsentString
import deviceconsent.ConsentStringResult

class MockConsentServerImpl(
    val ixviZoManager: AccountConsentRepository,
    val deviceConsentManager: ConsentConfigProvider
) : IxviZoGateway {
    override fun updateConsents(
        authenticatedUserInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>
    ): Completable {
        return Completable.complete()
    }

    override fun updateConsentsWithConsentString(
        userInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>,
        consentString: ConsentString
    ): Completable {
        return Completable.complete()
    }

    override fun fetchConsentStatus(userInfo: AuthenticatedUserInfo): Single<ConsentStatus> {
        // A default-constructed ConsentStatus is saved and returned unchanged.
        val consentStatus = ConsentStatus()
        ixviZoManager.save(consentStatus)
        return Single.just(consentStatus)
    }

    override fun fetchConsentString(userInfo: AuthenticatedUserInfo): Single<ConsentStringResult> {
        // Builds a result from true and the EXPLICIT form, and saves it to the device consent
        // provider before returning it.
        val consentStringResult = ConsentStringResult(true, ConsentDetails.Form.EXPLICIT)
        deviceConsentManager.save(consentStringResult)
        return Single.just(consentStringResult)
    }
}
