/*
 * Read-only view of device consent: the current value, the whole consent as a stream, and its
 * ad-targeting entry as a stream.
 */
package fr.m6.m6replay.feature.gdpr.manager

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent

import io.reactivex.Observable

interface DeviceConsentManager {
    val deviceConsent: DeviceConsent
    val deviceConsentObservable: Observable<DeviceConsent>
    val deviceAdConsentObservable: Observable<ConsentDetails>
}
