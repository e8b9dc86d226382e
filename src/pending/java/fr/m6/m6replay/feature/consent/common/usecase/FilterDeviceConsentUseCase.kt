/*
 * Narrows a ConsentState to the supported device consent types, in resource order, taking each
 * from the input or else from a default ConsentState, and dropping types found in neither.
 */
package fr.m6.m6replay.feature.consent.common.usecase

import consent.ConsentState
import usecase.Filter

class FilterDeviceConsentUseCase(
    private val getSupportedDeviceConsentUseCase: GetSupportedDeviceConsentUseCase
) : Filter<ConsentState, ConsentState> {

    override fun filter(input: ConsentState): ConsentState {
        // If the input holds two consents of one type, associateBy keeps the last.
        val inputConsents = input.consents.associateBy { consent -> consent.type }
        val defaultDeviceConsent = ConsentState()
            .consents.associateBy { consent -> consent.type }

        return input.copy(
            consents = getSupportedDeviceConsentUseCase.execute()
                .mapNotNull { type -> inputConsents[type] ?: defaultDeviceConsent[type] }
        )
    }
}
