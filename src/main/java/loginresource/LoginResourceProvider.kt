package loginresource

/**
 * Texts of the login form: its buttons and links, and the generic error.
 */
interface LoginResourceProvider {
    fun getLoginAction(): String

    fun getGenericErrorMessage(): String

    fun getPasswordForgottenAction(): String

    fun getRegisterAction(): String

    fun getRegisterMessage(): String

    fun getDiscoverAction(): String
}
