package consentresource

import com.obnomex.feature.consent.common.model.ConsentDetails

/**
 * Texts of the account consent screen.
 */
interface ConsentResourceProvider {
    fun getNotAuthenticatedErrorText(): String

    fun getUpdateErrorText(): String

    fun getPrivacyTermsTitle(): String

    fun getPrivacyTermsText(): String

    fun getConsentText(consentDetails: ConsentDetails): String

    /**
     * Null when the consent has no opt-in text.
     */
    fun getOptInText(consentDetails: ConsentDetails): String?

    fun getOptOutText(consentDetails: ConsentDetails): String?
}
