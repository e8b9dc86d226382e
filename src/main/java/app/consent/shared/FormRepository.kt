/*
 * Declares a consent repository: loadField completes as a Completable, and observeField emits one
 * DeviceConsent for a field name.
 */
package app.consent.shared

import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
interface FormRepository {

    fun loadField(fie: String, consent: DeviceConsent) : Completable
    fun observeField(field: String) : Single<DeviceConsent>
}
