package linkaccount

/**
 * Texts for the link-account screen; only the label takes an input, the email.
 */
interface LinkAccountTexts {
    fun getTitle(): String
    fun getSubtitle(): String
    fun getButtonLabel(): String
    fun getLabel(email: String): String
}
