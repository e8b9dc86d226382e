package app.consent

/**
 * Texts of the change e-mail and e-mail verification forms.
 */
interface ChangeEmailDataSource {
    fun getVerificationMessage(email: String): String

    fun getChangeEmailAction(): String

    fun getSendCodeAction(): String

    fun getNoEmailErrorMessage(): String

    fun getUpdateSuccessMessage(): String

    fun getSendCodeAgainAction(): String

    fun getEmailHint(): String

    fun getTitle(): String

    fun getCancelButtonTitle(): String
}
