/*
 * Navigation action toward the reset-password destination, carrying an optional email and
 * comparing instances by that email.
 */
package linkaccount

import android.os.Bundle
import fr.evradex.app.R
import androidx.navigation.NavDirections

class ActionLinkAccountToResetPassword(val initialEmail: String?) : NavDirections {

    constructor() : this(null)

    override val actionId: Int = R.id.action_linkAccountFragment_to_resetPasswordFragment

    /**
     * A new Bundle is built on each read. A null email is still written under argInitialEmail, so
     * the key is always present.
     */
    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putString("argInitialEmail", initialEmail)
        return result
    }


    override fun toString(): String {
        return "ActionLinkAccountFragmentToResetPasswordFragment(" +
                "argInitialEmail=" + initialEmail +
                ')'
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionLinkAccountToResetPassword) return false
        if (initialEmail != other.initialEmail) return false

        return true
    }


    override fun hashCode(): Int {
        // A null email hashes to 0, which agrees with equals treating two null emails as equal.
        var result = initialEmail?.hashCode() ?: 0
        return result
    }
}
