package app.consent.device

import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Keeps the device consent in memory for the life of the process. Until start-up writes the one
 * it obtained, it holds a consent with every type not set.
 */
class DeviceConsentStoreImpl : DeviceConsentStore {
    private val subject = BehaviorSubject.createDefault(DeviceConsent())

    // Assigned before onNext so subscribers that read deviceConsent see the value being emitted.
    override var deviceConsent: DeviceConsent = subject.value!!
        set(value) {
            field = value
            subject.onNext(value)
        }

    override val deviceConsentObservable: Observable<DeviceConsent> = subject.distinctUntilChanged()
}
