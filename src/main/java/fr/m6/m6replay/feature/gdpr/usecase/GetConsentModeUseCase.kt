/*
 * Maps the "consentMode" configuration string to a ConsentMode, matching the three accepted
 * strings exactly and case-sensitively.
 */
package fr.m6.m6replay.feature.gdpr.usecase

import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.component.config.Config

/**
 * Use case to access consent mode when available.
 */
class GetConsentModeUseCase(
        private val config: Config
) : NoParamUseCase<ConsentMode> {
    override fun execute(): ConsentMode {
        val raw = config.get("consentMode")
        // Any other value throws IllegalArgumentException on every call; no default mode is
        // chosen.
        return when (raw) {
            "tcf_bytel" -> ConsentMode.TCF_BYTEL
            "gdpr" -> ConsentMode.GDPR
            "tcf" -> ConsentMode.TCF
            else -> throw IllegalArgumentException("$raw is not allowed for Consent modes")
        }
    }
}
