package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase

import c5.DeviceConsentStore
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeAndWriteConsentStringUseCase
import g10.t_2
import app.events.SearchCallback
import app.consent.shared.FormRepository
import consent4.DeviceConsent

/**
 * Chains three steps on the consent observed for one device.
 */
class GetDeviceConsentUseCase(
    private val deviceConsentRepository: FormRepository,
    private val deviceConsentManagerProducer: DeviceConsentStore,
    private val mapDeviceConsentToConsentStringUseCase: MapDeviceConsentToConsentStringUseCase,
    private val unsetConsentStringForInvalidDeviceConsentUseCase: UnsetConsentStringForInvalidDeviceConsentUseCase,
    private val encodeAndWriteConsentStringUseCase: EncodeAndWriteConsentStringUseCase,
    private val updateDeviceConsentUseCase: GdprUpdateDeviceConsentUseCase,
    private val deviceConsentTaggingPlan: SearchCallback
) {

    /**
     * Each observed value is stored on the producer, reported to the tagging plan, then passed to
     * updateConsent with isFromPrivacyCenter false.
     */
    fun getDeviceConsent(deviceId: String): t_2<DeviceConsent> {
        return deviceConsentRepository.observeField(deviceId)
            .m { deviceConsent ->
                deviceConsentManagerProducer.deviceConsent = deviceConsent
            }
            .k { deviceConsent ->
                deviceConsentTaggingPlan.reportDeviceConsent(deviceConsent)
            }
            .o { deviceConsent ->
                updateDeviceConsentUseCase.updateConsent(deviceId, deviceConsent, false)
            }
    }

}
