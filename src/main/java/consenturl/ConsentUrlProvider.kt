package consenturl

/**
 * Where the consent calls go, and the pages the consent texts link to. Each may be missing from
 * the config.
 */
interface ConsentUrlProvider {
    fun getUsersBaseUrl(): String?

    val privacyTermsUrl: String?

    val partnersUrl: String?
}
