/*
 * Holds device consent in one process-wide instance. setDeviceConsent stores the value and pushes
 * it into a subject, and every exposed stream derives from that subject and drops repeats.
 */
package fr.m6.m6replay.feature.gdpr.manager

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object DeviceConsentManagerImpl : DeviceConsentManager, DeviceConsentManagerProducer {
    private val deviceConsentSubject: BehaviorSubject<DeviceConsent> = BehaviorSubject.create()
    /**
     * Emits nothing before the first setDeviceConsent, then replays the latest value to new
     * subscribers and drops values equal to the previous one.
     */
    override val deviceConsentObservable: Observable<DeviceConsent> = deviceConsentSubject.distinctUntilChanged()

    /**
     * Holds a default DeviceConsent before any set, while the streams are still silent.
     */
    override var deviceConsent: DeviceConsent = DeviceConsent()
        private set

    /**
     * Emits only when the ad-targeting entry differs from the last one sent.
     */
    override val deviceAdConsentObservable = deviceConsentObservable
        .map { it.getConsentByTypeOrDefault(ConsentDetails.Type.AD_TARGETING) }
        .distinctUntilChanged()

    init {
        // Per-type streams that are built but not exposed
        deviceConsentObservable
            .map { it.getConsentByTypeOrDefault(ConsentDetails.Type.ANALYTICS) }
            .distinctUntilChanged()

        deviceConsentObservable
            .map { it.getConsentByTypeOrDefault(ConsentDetails.Type.MULTIDEVICE_MATCHING) }
            .distinctUntilChanged()

        deviceConsentObservable
            .map { it.getConsentByTypeOrDefault(ConsentDetails.Type.PERSONALIZATION) }
            .distinctUntilChanged()
    }

    override fun setDeviceConsent(value: DeviceConsent) {
        // The field is written before onNext so that subscribers reading deviceConsent during
        // delivery see the new value.
        deviceConsent = value
        deviceConsentSubject.onNext(value)
    }
}
