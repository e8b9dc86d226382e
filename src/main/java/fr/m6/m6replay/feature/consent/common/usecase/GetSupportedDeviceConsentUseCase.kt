/*
 * Reads the device consent types from a string array resource and maps each entry to a
 * ConsentDetails.Type, keeping the resource's order and duplicates.
 */
package fr.m6.m6replay.feature.consent.common.usecase

import android.content.Context
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import fr.evradex.app.R
import fr.m6.m6replay.common.usecase.NoParamUseCase

class GetSupportedDeviceConsentUseCase(
    private val context: Context
): NoParamUseCase<List<ConsentDetails.Type>> {

    override fun execute(): List<ConsentDetails.Type> {
        return context.resources.getStringArray(R.array.device_consent)
            .map { ConsentDetails.Type.fromValue(it) }
    }
}
