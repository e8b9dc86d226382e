/*
 * Builds a DeviceConsent with at most one entry per type listed in the device_consent string
 * array, in that array's order. The vendor consent is passed through unchanged.
 */
package com.obnomex.feature.consent.device.domain.usecase

import com.obnomex.feature.consent.common.model.ConsentDetails
import consent4.DeviceConsent
import fr.evradex.app.R

/**
 * Filter user device preferences to get only the supported consents.
 */
class FilterDeviceConsentUseCase(
    val getSupportedDeviceConsentUseCase: GetSupportedDeviceConsentUseCase
) {
    fun filter(param: DeviceConsent): DeviceConsent {
        val deviceConsents = param.consents.associateBy { it.type }
        val deviceDefaultConsents = DeviceConsent().consents.associateBy { it.type }
        val supportedDeviceConsentTypes = getSupportedDeviceConsentUseCase.context.resources
            .getStringArray(R.array.device_consent)
            .map { ConsentDetails.ConsentType.fromValue(it) }
        // The caller's entry wins, else the default's, and a type neither has is dropped;
        // supported [A, B] with input holding only B gives [default A, input B].
        val result = supportedDeviceConsentTypes.mapNotNull { consentType ->
            deviceConsents[consentType] ?: deviceDefaultConsents[consentType]
        }
        return DeviceConsent(consentDetails = result, vendorConsent = param.vendorConsent)
    }
}
