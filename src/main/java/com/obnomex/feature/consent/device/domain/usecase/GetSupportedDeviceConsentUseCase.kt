package com.obnomex.feature.consent.device.domain.usecase

import android.content.Context

/**
 * Holds the context whose resources define the supported consents.
 */
class GetSupportedDeviceConsentUseCase(
    val context: Context
)
