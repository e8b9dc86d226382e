package partner

/**
 * Reports the partner consent modal and the consents given in it.
 */
interface PartnerConsentTaggingPlan {
    fun reportPartnerConsentIxviZo(consent: Boolean)

    fun reportPartnerConsentModalConsent(consent: Boolean)

    fun reportPartnerConsentModalDisplay()
}
