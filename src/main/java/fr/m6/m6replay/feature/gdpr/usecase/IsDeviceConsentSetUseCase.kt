package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent

/**
 * Use case to check whether every device consent has been set.
 */
class IsDeviceConsentSetUseCase : UseCase<DeviceConsent, Boolean> {
    override fun execute(param: DeviceConsent): Boolean {
        // The emptiness check matters because all() returns true for an empty list.
        return param.consentDetails.isNotEmpty() && param.consentDetails.all {
            it.form != ConsentDetails.Form.NOT_SET
        }
    }
}
