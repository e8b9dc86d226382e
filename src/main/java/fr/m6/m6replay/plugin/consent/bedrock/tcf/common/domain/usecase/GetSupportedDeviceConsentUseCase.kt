package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import android.content.Context
import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.evradex.app.R

/**
 * Supplies the device consent types the application supports, read from the device_consent
 * resource array.
 */
class GetSupportedDeviceConsentUseCase(
    private val context: Context
) : NoParamUseCase<List<ConsentDetails.ConsentType>> {

    override fun execute(): List<ConsentDetails.ConsentType> =
        context.resources.getStringArray(R.array.device_consent).map {
            // Order follows the resource array; one unmatched entry makes the whole call throw.
            enumValues<ConsentDetails.ConsentType>().find { type ->
                type.value == it
            } ?: throw IllegalArgumentException("unknown consent type: $it")
        }
}
