/*
 * Navigation arguments for the reset password screen, holding an optional initial email.
 * fromBundle rebuilds them, leaving the email null when the bundle lacks the "argInitialEmail"
 * key.
 */
package resetpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResetPasswordFragmentArgs(

    val argInitialEmail: String? = null,
): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            // Makes the bundle unparcel with this class's loader before values are read.
            bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
            val __argInitialEmail : String?
            if (bundle.containsKey("argInitialEmail")) {
                __argInitialEmail = bundle.getString("argInitialEmail")
            } else {
                __argInitialEmail = null
            }
            return ResetPasswordFragmentArgs(
                 __argInitialEmail
            )
        }
    }
}
