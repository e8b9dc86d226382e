package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase

import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase

/**
 * Holds the filter and update use cases given at construction.
 */
class RejectAllDeviceConsentUseCase(
    private val filterDeviceConsentUseCase: FilterDeviceConsentUseCase,
    private val updateDeviceConsentUseCase: GdprUpdateDeviceConsentUseCase
)
