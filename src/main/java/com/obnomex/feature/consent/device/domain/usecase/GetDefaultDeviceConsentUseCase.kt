package com.obnomex.feature.consent.device.domain.usecase

import consent4.DeviceConsent

/**
 * Returns user device preferences for supported consents.
 */
class GetDefaultDeviceConsentUseCase(
    val filterDeviceConsentUseCase: FilterDeviceConsentUseCase
) {
    /**
     * Factory defaults, reduced to the supported types in resource order.
     */
    fun getDefaultConsent() = filterDeviceConsentUseCase.filter(DeviceConsent.createDefault())
}
