/*
 * Builds the default device consent: an implicit-form ConsentState with all other fields
 * defaulted, run through FilterDeviceConsentUseCase to keep only the supported consent types.
 */
package fr.m6.m6replay.feature.consent.common.usecase

import consent.ConsentState
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.common.usecase.NoParamUseCase

class GetDefaultDeviceConsentUseCase(
        private val filterDeviceConsentUseCase: FilterDeviceConsentUseCase,
): NoParamUseCase<ConsentState> {

    override fun execute(): ConsentState {
        return filterDeviceConsentUseCase.filter(
            ConsentState(
                form = ConsentDetails.Form.IMPLICIT
            )
        )
    }
}
