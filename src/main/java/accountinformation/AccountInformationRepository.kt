package accountinformation

/**
 * Texts of the account information screen.
 */
interface AccountInformationRepository {
    /**
     * Shown instead of the forms when no user is signed in.
     */
    fun getNotAuthenticatedErrorMessage(): String
}
