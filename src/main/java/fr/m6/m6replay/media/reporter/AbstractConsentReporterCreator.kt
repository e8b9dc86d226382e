/*
 * Decides whether a reporter may be created by checking the device consent for each consent type
 * that a ConsentRequirement lists; subclasses inherit canCreate.
 */
package fr.m6.m6replay.media.reporter

import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerImpl
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

abstract class AbstractConsentReporterCreator {

    fun canCreate(requirement: ConsentRequirement): Boolean {
        // An empty requirement list gives true; otherwise every listed type must have a form other
        // than NOT_SET and consent given, so one unset or refused type gives false.
        return DeviceConsentManagerImpl.deviceConsent.let { deviceConsent ->
            requirement.getConsentRequirement().map { deviceConsent.getConsentByTypeOrDefault(it) }
                .let { deviceConsents ->
                    deviceConsents.isEmpty()
                            // or all consents are set and given
                            || deviceConsents.all { it.form != ConsentDetails.Form.NOT_SET && it.consent }
                }
        }
    }
}
