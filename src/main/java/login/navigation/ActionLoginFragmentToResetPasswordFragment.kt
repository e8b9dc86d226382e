/*
 * Describes the navigation step from login to password reset. Its only argument, an optional email
 * defaulting to null, is always written under argInitialEmail.
 */
package login.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import fr.evradex.app.R

data class ActionLoginFragmentToResetPasswordFragment(
    val argInitialEmail: String? = null
) : NavDirections {
    override val actionId: Int = R.id.action_loginFragment_to_resetPasswordFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("argInitialEmail", this.argInitialEmail)
            return result
        }
}
