/*
 * Supplies the link-account screen's display strings, one of them built from an email.
 */
package linkaccount

interface LinkAccountTexts {
    fun getForgottenPasswordText(): String
    fun getLinkAccountText(): String
    fun getSeparatorText(): String
    fun getLabel(email: String): String
}
