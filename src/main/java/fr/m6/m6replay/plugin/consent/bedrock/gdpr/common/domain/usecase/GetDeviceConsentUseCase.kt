/*
 * Loads a device's stored consent, puts it in the consent store, reports it to tagging, and then
 * saves it again through GdprUpdateDeviceConsentUseCase. The Single succeeds only when that update
 * completes. So a failed save fails the whole read, and each successful read is tagged twice,
 * first as read and then as changed.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase

import app.consent.device.DeviceConsentStore
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeAndWriteConsentStringUseCase
import io.reactivex.rxjava3.core.Single
import tagging.DeviceConsentTaggingPlan
import app.consent.shared.FormRepository
import consent4.DeviceConsent

class GetDeviceConsentUseCase(
    private val deviceConsentRepository: FormRepository,
    private val deviceConsentManagerProducer: DeviceConsentStore,
    private val mapDeviceConsentToConsentStringUseCase: MapDeviceConsentToConsentStringUseCase,
    private val unsetConsentStringForInvalidDeviceConsentUseCase: UnsetConsentStringForInvalidDeviceConsentUseCase,
    val encodeAndWriteConsentStringUseCase: EncodeAndWriteConsentStringUseCase,
    val updateDeviceConsentUseCase: GdprUpdateDeviceConsentUseCase,
    val deviceConsentTaggingPlan: DeviceConsentTaggingPlan
) {

    /**
     * toSingleDefault emits the loaded consent, unchanged, after the update completes.
     */
    fun getDeviceConsent(deviceId: String): Single<DeviceConsent> {
        return deviceConsentRepository.observeField(deviceId)
            .doOnSuccess { deviceConsent ->
                deviceConsentManagerProducer.deviceConsent = deviceConsent
            }
            .doOnSuccess { deviceConsent ->
                deviceConsentTaggingPlan.reportDeviceConsent(deviceConsent)
            }
            .flatMap { deviceConsent ->
                updateDeviceConsentUseCase.updateConsent(deviceId, deviceConsent, false).toSingleDefault(deviceConsent)
            }
    }

}
