package tagging

/**
 * Reports account events that happen without a form, such as a failed automatic login.
 */
interface AccountTaggingPlan {
    fun reportAutologinError()
}
