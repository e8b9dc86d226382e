package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase

import android.content.Context
import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * Supplies a list of ConsentDetails.ConsentType values. The Context is a constructor parameter,
 * not a stored property.
 */
class GetSupportedDeviceConsentUseCase(
    context: Context
) : NoParamUseCase<List<ConsentDetails.ConsentType>> {


}
