/*
 * Builds a DeviceConsent from false and the EXPLICIT form, filters it, and delegates sending and
 * storing to UpdateDeviceConsentUseCase.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.NoParamCompletableUseCase
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent

import io.reactivex.Completable

/**
 * Use case to reject all the device consent when available.
 */
class RejectAllDeviceConsentUseCase(
        private val filterDeviceConsentUseCase: FilterDeviceConsentUseCase,
        private val updateDeviceConsentUseCase: UpdateDeviceConsentUseCase
) : NoParamCompletableUseCase {

    /**
     * defer rebuilds and refilters the consent on each subscription rather than when execute is
     * called. The filtered value becomes the receiver passed to the update.
     */
    override fun execute(): Completable = Completable.defer {
        val consent = DeviceConsent(false, ConsentDetails.Form.EXPLICIT)
        with(filterDeviceConsentUseCase.execute(consent)) {
            updateDeviceConsentUseCase.execute(this)
        }
    }
}
