/*
 * Answers consent server calls with fixed local values. Both getters build a default account
 * consent or a granted explicit device consent, push it into its manager and return it. Both
 * updates complete at once and store nothing.
 */
package fr.m6.m6replay.feature.gdpr.api

import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.manager.IxviZoManagerProducer
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerProducer
import fr.m6.m6replay.feature.gdpr.model.IxviZo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.tcf.model.ConsentString

import io.reactivex.Completable
import io.reactivex.Single

class MockConsentServerImpl(
    private val ixviZoManager: IxviZoManagerProducer,
    private val deviceConsentManager: DeviceConsentManagerProducer
) : ConsentServer {
    /**
     * Single.just takes an already built value, so the manager is updated as soon as this method
     * runs, even if the Single is never subscribed.
     */
    override fun getIxviZoInfo(authenticatedUserInfo: AuthenticatedUserInfo): Single<IxviZo> {
        return Single.just(
            IxviZo().also {
                ixviZoManager.setIxviZo(it)
            }
        )
    }

    override fun getDeviceConsentInfo(authenticatedUserInfo: AuthenticatedUserInfo): Single<DeviceConsent> {
        return Single.just(
            DeviceConsent(
                true,
                ConsentDetails.Form.EXPLICIT
            ).also {
                deviceConsentManager.setDeviceConsent(it)
            }
        )
    }

    override fun updateIxviZoInfo(authenticatedUserInfo: AuthenticatedUserInfo, consentList: List<ConsentDetails>): Completable {
        return Completable.complete()
    }

    /**
     * The lists and consent string are ignored, so the managers keep whatever the getters last
     * pushed.
     */
    override fun updateDeviceConsentInfo(authenticatedUserInfo: AuthenticatedUserInfo, consentList: List<ConsentDetails>, consentString: ConsentString): Completable {
        return Completable.complete()
    }
}
