package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent

/**
 * Tells from a DeviceConsent whether TCF consent is set. An implementation may accept a null
 * consent (one that needs none, as the Bytel flow passes) or require one.
 */
interface IsTcfConsentSetUseCase : UseCase<DeviceConsent?, Boolean> {
    override fun execute(deviceConsent: DeviceConsent?): Boolean
}
