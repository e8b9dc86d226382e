package tagging

/**
 * Reports password resets and password updates.
 */
interface PasswordTaggingPlan {
    fun reportPasswordResetError(errorCode: String)

    fun reportPasswordResetSuccess()

    fun reportPasswordUpdateError(errorCode: Int)

    fun reportPasswordUpdateSuccess()

    fun trackResetPasswordSubmit() {}
}
