package partnersconsent

/**
 * Whether the account's partners consents (the mandatorily explicit ones asked at start-up) are
 * enabled for this app.
 */
interface PartnersConsentConfig {
    fun isPartnersConsentEnabled(): Boolean
}
