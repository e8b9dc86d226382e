/*
 * Closed set of navigation events for the mobile account flow. Singleton objects stand for moves
 * that need no data, while classes carry what the destination needs, such as a prefilled email or
 * a social registration token.
 */
package fr.m6.m6replay.feature.account

import android.net.Uri
import com.sollevia.gigya.SocialProvider

sealed class MobileAccountNavigation {
    object Login : MobileAccountNavigation()
    class Register(val email: String?) : MobileAccountNavigation()
    class SocialLink(
        val socialProvider: SocialProvider,
        val regToken: String,
        val forLogin: Boolean
    ) : MobileAccountNavigation()

    class ForgotPassword(val email: String?) : MobileAccountNavigation()
    class OpenUrl(val url: Uri) : MobileAccountNavigation()
    object Qualification : MobileAccountNavigation()
    object Dismiss : MobileAccountNavigation()
    object DismissAll : MobileAccountNavigation()
}
