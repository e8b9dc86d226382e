package passwordreset

/**
 * Texts of the reset-password form.
 */
interface ResetPasswordResourceProvider {
    val title: String

    val confirmationText: String

    val errorText: String
}
