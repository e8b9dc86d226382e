package com.obnomex.feature.consent.device.domain.usecase

import app.consent.shared.FormRepository
import tagging.DeviceConsentTaggingPlan
import app.consent.device.DeviceConsentStore
import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Completable

class DefaultUpdateDeviceConsentUseCase(
    val deviceConsentRepository: FormRepository,
    val deviceConsentManager: DeviceConsentStore,
    val deviceConsentTaggingPlan: DeviceConsentTaggingPlan
) {

    /**
     * Once the server stored the consent, it becomes the one the SDKs follow; both outcomes are
     * reported (the device consent is the GDPR one, sent when asked, not immediately).
     */
    fun updateDeviceConsent(deviceId: String, deviceConsent: DeviceConsent): Completable =
        deviceConsentRepository.loadField(deviceId, deviceConsent)
            .doOnComplete {
                deviceConsentManager.deviceConsent = deviceConsent
                deviceConsentTaggingPlan.reportDeviceConsentUpdateRemoteSuccess("GDPR", false)
            }
            .doOnError {
                deviceConsentTaggingPlan.reportDeviceConsentUpdateRemoteError("GDPR", false, it.javaClass.simpleName)
            }
}
