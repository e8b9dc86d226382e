/*
 * Describes the navigation action from the premium subscription screen to the V4 account screen,
 * which uses a different `AccountFragment` class from the other action. The argument Bundle is
 * built as in the other action, but there is no offer-fields entry, and no branch throws.
 * `restrictionOrigin` sits in the class body, so it is left out of the generated `equals`, but it
 * is included in `toString` and `hashCode`.
 */
package subscription3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.fragment.account.AccountFragment
import fr.evradex.app.R
import java.io.Serializable

data class ActionPremiumSubscriptionFragmentToAccountFragmentV4(
    val initialScreen: AccountFragment.Screen,
    val skippable: Boolean,
    val quitIfNotLogged: Boolean,
    val requestCode: Int,
    val callback: AccountCallback?,
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // When the screen type is neither Parcelable nor Serializable, both checks fail and
            // "argInitialScreen" is silently omitted.
            if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                result.putParcelable("argInitialScreen", this.initialScreen as Parcelable)
            }
            else if (Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                result.putSerializable("argInitialScreen", this.initialScreen as Serializable)
            }
            result.putBoolean("argSkippable", this.skippable)
            result.putBoolean("argQuitIfNotLogged", this.quitIfNotLogged)
            result.putInt("argRestrictionOrigin", this.restrictionOrigin)
            result.putInt("argRequestCode", this.requestCode)
            if (Parcelable::class.java.isAssignableFrom(AccountCallback::class.java)) {
                // Casting to the nullable `Parcelable?` allows a null callback to be written under
                // "argCallback".
                result.putParcelable("argCallback", this.callback as Parcelable?)
            }
            else if (Serializable::class.java.isAssignableFrom(AccountCallback::class.java)) {
                result.putSerializable("argCallback", this.callback as Serializable?)
            }
            return result
        }

    /**
     * It is always -1 and is not a constructor parameter, so `copy` cannot change it.
     */
    val restrictionOrigin: Int = -1

    override val actionId: Int = R.id.action_premiumSubscriptionFragment_to_accountFragmentV4

    // restrictionOrigin takes part in the string form and the hash, ahead of the other arguments
    override fun toString(): String =
        "ActionPremiumSubscriptionFragmentToAccountFragmentV4(argRestrictionOrigin=$restrictionOrigin, argInitialScreen=$initialScreen, argSkippable=$skippable, argQuitIfNotLogged=$quitIfNotLogged, argRequestCode=$requestCode, argCallback=$callback)"

    /**
     * The hash is seeded with -1 and each field is added after multiplying by 31. Booleans count
     * as 1 or 0, and a null callback counts as 0.
     */
    override fun hashCode(): Int {
        var result = restrictionOrigin
        result = result * 31 + initialScreen.hashCode()
        result = result * 31 + (if (skippable) 1 else 0)
        result = result * 31 + (if (quitIfNotLogged) 1 else 0)
        result = result * 31 + requestCode
        result = result * 31 + (callback?.hashCode() ?: 0)
        return result
    }

}
