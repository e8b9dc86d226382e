package fr.m6.m6replay.feature.tcf.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager
import fr.m6.m6replay.feature.gdpr.usecase.ConsentMode
import fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase
import fr.m6.m6replay.feature.tcf.repository.consentablesdk.ConsentableSdksConsumer

/**
 * Takes an SDK id and returns a Boolean directly: the check of GetSdkConsentObservableUseCase made
 * once on the current device consent and consented vendors, without following config changes.
 */
class GetSdkConsentUseCase(
    private val consentManager: DeviceConsentManager,
    private val consentableSdksConsumer: ConsentableSdksConsumer,
    private val getConsentModeUseCase: GetConsentModeUseCase,
    private val getConsentableSdksConfigUseCase: GetConsentableSdksConfigUseCase
) : UseCase<String, Boolean> {

    override fun execute(param: String): Boolean {
        // If there is no config for this SDK, don't ask for consent
        val sdk = getConsentableSdksConfigUseCase.execute()
            .consentableSdks
            .firstOrNull { it.id == param }
            ?: return true
        // all() is true on an empty list, so an SDK whose consents match no detail passes.
        val consentCheck = consentManager.deviceConsent.consentDetails
            .filter { sdk.consents.contains(it.type.value) }
            .all { it.consent }
        // Only VENDOR also requires this id among the consented vendors; none known means none.
        return when (getConsentModeUseCase.execute()) {
            ConsentMode.GDPR -> consentCheck
            ConsentMode.TCF ->
                consentableSdksConsumer.consentedVendors.orEmpty().any { it.id == param } && consentCheck
            ConsentMode.TCF_BYTEL -> consentCheck
        }
    }
}
