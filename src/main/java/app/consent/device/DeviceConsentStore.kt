package app.consent.device

import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Observable

/**
 * Holds the device consent that start-up (or the consent screens) obtained, for the code that
 * reads it afterwards.
 */
interface DeviceConsentStore {
    var deviceConsent: DeviceConsent

    /**
     * The consent held now, then each one written after it: the SDKs that follow a consent type
     * map it with findConsent.
     */
    val deviceConsentObservable: Observable<DeviceConsent>
}
