/*
 * Backs a FormRepository with a ConsentSource. Loading sends the device's consent list and vendor
 * consent string to the source. Observing fetches the stored consents and passes them through
 * FilterDeviceConsentUseCase before emitting.
 */
package com.obnomex.feature.consent.device.data

import com.obnomex.feature.consent.device.domain.model.DeviceConsentPartiallyUnsetException
import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase
import consent4.DeviceConsent
import app.consent.shared.FormRepository
import consent3.ConsentSource
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Class used to deal with end point used to save Device Consent
 */
class DefaultDeviceConsentRepository(
    private val server: ConsentSource,
    val filterDeviceConsentUseCase: FilterDeviceConsentUseCase
) : FormRepository {

    override fun loadField(deviceId: String, deviceConsent: DeviceConsent): Completable {
        // The server is called only when hasAnyConsent is true. Otherwise the returned Completable
        // fails with DeviceConsentPartiallyUnsetException and no request is made.
        return if (deviceConsent.hasAnyConsent()) {
            server.updateConsents(deviceId, deviceConsent.consents, deviceConsent.vendorConsent.consentString)
        } else {
            Completable.error(DeviceConsentPartiallyUnsetException())
        }
    }

    override fun observeField(deviceId: String): Single<DeviceConsent> {
        return server.fetchUserConsents(deviceId)
            .map { deviceConsent -> filterDeviceConsentUseCase.filter(deviceConsent) }
    }
}
