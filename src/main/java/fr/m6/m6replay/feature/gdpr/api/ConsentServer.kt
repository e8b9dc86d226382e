/*
 * Contract for reading and writing the consents of an authenticated user. Reads return IxviZo or
 * DeviceConsent. Writes take a list of ConsentDetails and complete without a value. The device
 * write also takes a ConsentString.
 */
package fr.m6.m6replay.feature.gdpr.api

import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import fr.m6.m6replay.feature.gdpr.model.IxviZo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.tcf.model.ConsentString
import io.reactivex.Completable
import io.reactivex.Single

interface ConsentServer {
    fun getIxviZoInfo(authenticatedUserInfo: AuthenticatedUserInfo): Single<IxviZo>
    fun getDeviceConsentInfo(authenticatedUserInfo: AuthenticatedUserInfo): Single<DeviceConsent>
    fun updateIxviZoInfo(
        authenticatedUserInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>
    ): Completable

    fun updateDeviceConsentInfo(
        authenticatedUserInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>,
        consentString: ConsentString
    ): Completable
}
