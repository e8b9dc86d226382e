/*
 * Navigation contract that an account flow calls to move between its screens, open an external URI
 * or social linking, ask whether the flow may be skipped, and close one or all screens.
 */
package fr.m6.m6replay.feature.account

import android.net.Uri
import com.sollevia.gigya.SocialProvider

interface AccountNavigator {
    fun navigateToRegister(email: String? = null, forLogin: Boolean = false)
    fun navigateToLogin(fromRegister: Boolean)
    fun navigateToQualification()
    fun navigateToResetPassword(email: String)
    fun navigateToUri(uri: Uri)
    fun navigateToSocialLink(
        socialProvider: SocialProvider,
        regToken: String,
        forLogin: Boolean
    )

    fun isSkippable(): Boolean
    fun dismiss()
    fun dismissAll()
}
