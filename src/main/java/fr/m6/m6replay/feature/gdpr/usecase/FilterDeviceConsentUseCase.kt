/*
 * Rebuilds a device consent so it lists the supported types in their supported order. Each type
 * keeps the caller's entry if there is one, otherwise the refused default. The vendor details pass
 * through unchanged.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent

class FilterDeviceConsentUseCase(private val getSupportedDeviceConsentUseCase: GetSupportedDeviceConsentUseCase)
    : UseCase<DeviceConsent, DeviceConsent> {
    override fun execute(param: DeviceConsent): DeviceConsent {
        val paramConsentsByType = param.consentDetails.associateBy { it.type }
        val paramDefaultConsentsByType = DeviceConsent().consentDetails.associateBy { it.type }

        return DeviceConsent(getSupportedDeviceConsentUseCase.execute().mapNotNull {
            // A supported type absent from both maps, such as PERSONALIZED_COMMUNICATION, yields
            // null and is dropped by mapNotNull.
            paramConsentsByType[it] ?: paramDefaultConsentsByType[it]
        }, param.vendorConsentDetails)
    }
}
