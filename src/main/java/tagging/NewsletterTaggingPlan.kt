/*
 * Success and error take the same three values, so a plan can compare the two outcomes for one
 * newsletter code.
 */
package tagging

/**
 * Reports newsletter subscription changes.
 */
interface NewsletterTaggingPlan {
    fun reportNewsletterUpdateError(subscribe: Boolean, inverted: Boolean, newsletterCode: String)

    fun reportNewsletterUpdateSuccess(subscribe: Boolean, inverted: Boolean, newsletterCode: String)
}
