package account

import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

/**
 * The step the account flow moves to after a login, a registration or an account check.
 */
sealed class AccountUpdate {
    /** The account flow is over. */
    object Done : AccountUpdate()

    /** Nobody is logged in. */
    object Unavailable : AccountUpdate()

    /** The account is not complete yet. */
    object Disabled : AccountUpdate()

    /** The account is complete but not qualified yet. */
    object Incomplete : AccountUpdate()

    /** The account is complete and qualified. */
    object Complete : AccountUpdate()

    /** The social account must be linked to an existing account with [regToken]. */
    class Link(val provider: SocialProvider, @JvmField val regToken: String?) : AccountUpdate()

    /** Opens the password reset, prefilled with the email when there is one. */
    class StartResetPassword(val email: String?) : AccountUpdate()

    /** Opens the url in the browser for a web sign-in. */
    class WebAuth(val uri: android.net.Uri) : AccountUpdate()

    /** Opens the registration, prefilled with the email when there is one. */
    class Register(val email: String?) : AccountUpdate()

    /** Goes back to the login. */
    object Login : AccountUpdate()

    /** Opens the offers of the subscription flow. */
    object Subscription : AccountUpdate()

    /** The password reset is confirmed: back to the screen that asked for it. */
    object Reset : AccountUpdate()

    companion object {
        fun from(isComplete: Boolean, isQualified: Boolean): AccountUpdate = when {
            !isComplete -> Disabled
            !isQualified -> Incomplete
            else -> Complete
        }
    }
}
