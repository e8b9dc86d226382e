/*
 * Produces the default device consent by passing a freshly constructed DeviceConsent through
 * FilterDeviceConsentUseCase, so defaults go through the same filter as server data.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent

/**
 * Use case to get the default [DeviceConsent].
 */
class GetDefaultDeviceConsentUseCase(
        private val filterDeviceConsentUseCase: FilterDeviceConsentUseCase
) : NoParamUseCase<DeviceConsent> {
    override fun execute(): DeviceConsent = filterDeviceConsentUseCase.execute(DeviceConsent())
}
