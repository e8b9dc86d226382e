/*
 * Saves a device consent through the repository's loadField. Only once that save completes does it
 * report the change to the tagging plan and then write the consent into the manager store, in that
 * order. If the save fails, neither step runs, and the error reaches the caller's Completable.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase

import app.consent.device.DeviceConsentStore
import io.reactivex.rxjava3.core.Completable
import tagging.DeviceConsentTaggingPlan
import app.consent.shared.FormRepository
import consent4.DeviceConsent

class GdprUpdateDeviceConsentUseCase(
    private val deviceConsentRepository: FormRepository,
    private val deviceConsentManager: DeviceConsentStore,
    private val deviceConsentProducer: DeviceConsentStore,
    val deviceConsentTaggingPlan: DeviceConsentTaggingPlan
) {

    fun updateConsent(deviceId: String, deviceConsent: DeviceConsent, isFromPrivacyCenter: Boolean): Completable {
        return deviceConsentRepository.loadField(deviceId, deviceConsent)
            .doOnComplete {
                deviceConsentTaggingPlan.reportDeviceConsentChanged(deviceConsent, isFromPrivacyCenter)
            }
            .doOnComplete {
                // The saved consent becomes the one the SDKs follow.
                deviceConsentManager.deviceConsent = deviceConsent
            }
    }
}
