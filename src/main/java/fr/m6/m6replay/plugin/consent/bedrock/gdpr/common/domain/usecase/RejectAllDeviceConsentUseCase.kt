/*
 * Rejects every consent for a device by passing an explicit all-false DeviceConsent through the
 * filter use case and saving it with isFromPrivacyCenter set to false. Tagging and the store
 * update happen only after the save completes.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase

import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase
import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Completable

class RejectAllDeviceConsentUseCase(
    val filterDeviceConsentUseCase: FilterDeviceConsentUseCase,
    val updateDeviceConsentUseCase: GdprUpdateDeviceConsentUseCase
) {
    /**
     * Saves, for this device, every supported consent rejected as an explicit choice.
     */
    fun execute(deviceId: String): Completable = updateDeviceConsentUseCase.updateConsent(
        deviceId,
        filterDeviceConsentUseCase.filter(DeviceConsent(false, ConsentDetails.ConsentForm.EXPLICIT)),
        false
    )
}
