package consentresource

import com.obnomex.feature.consent.common.model.ConsentDetails

/**
 * Texts of the screen that asks for an account consent the user must answer explicitly.
 */
interface MandatorilyExplicitIxviZoResourceProvider {
    fun getTitle(): String?

    /**
     * The wording for the given consent; null gives null.
     */
    fun getConsentText(consentDetails: ConsentDetails?): String?

    val acceptAction: String

    val rejectAction: String
}
