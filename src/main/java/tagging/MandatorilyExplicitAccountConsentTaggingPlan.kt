package tagging

/**
 * Reports the answer given on the mandatorily explicit account consent screen.
 */
interface MandatorilyExplicitAccountConsentTaggingPlan {
    fun createAccountConsentsBuilder(consents: List<Boolean>)
}
