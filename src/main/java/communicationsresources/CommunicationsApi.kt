package communicationsresources

/**
 * Texts and profile paths of the communications (push and newsletter) settings.
 */
interface CommunicationsApi {
    fun infoEditErrorMessage(): String

    fun pushTitle(): String

    fun newsletterValuePath(): String

    fun denyNewsletterText(): String

    fun newsletterCreateValuePath(): String

    fun notAuthenticatedErrorMessage(): String

    fun newsletterUpdateValuePath(): String

    fun newsletterConsentTitle(): String

    /**
     * May hold an HTML link.
     */
    fun description(): String

    fun pushSubtitle(): String

    fun newsletterSubtitle(): String
}
