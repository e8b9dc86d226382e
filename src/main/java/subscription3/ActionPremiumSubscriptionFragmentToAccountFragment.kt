/*
 * Describes the navigation action from the premium subscription screen to the account screen,
 * holding the arguments that the account screen receives. Reading `arguments` builds a new Bundle
 * on each call. For each object-typed value, a reflection check on its declared class picks
 * `putParcelable` or `putSerializable`. `restrictionOrigin` is declared in the class body, so the
 * data-class `equals`, `copy` and component functions leave it out, while the overridden
 * `toString` and `hashCode` include it.
 */
package subscription3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obnomex.feature.form.domain.model.ArgsFields
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.account.fragment.AccountFragment
import fr.evradex.app.R
import java.io.Serializable

data class ActionPremiumSubscriptionFragmentToAccountFragment(
    val offerFields: ArgsFields,
    val hasSubscriptionConfirmed: Boolean,
    val initialScreen: AccountFragment.Screen,
    val skippable: Boolean,
    val quitIfNotLogged: Boolean,
    val requestCode: Int,
    val callback: AccountCallback?,
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("argHasSubscriptionConfirmed", this.hasSubscriptionConfirmed)
            // If `AccountFragment.Screen` is neither Parcelable nor Serializable,
            // "argInitialScreen" is left out of the Bundle without an error, unlike
            // "argOfferFields" below, which throws.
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
                // The nullable cast lets a null callback be stored under "argCallback" rather than
                // failing the cast.
                result.putParcelable("argCallback", this.callback as Parcelable?)
            }
            else if (Serializable::class.java.isAssignableFrom(AccountCallback::class.java)) {
                result.putSerializable("argCallback", this.callback as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putParcelable("argOfferFields", this.offerFields as Parcelable)
            }
            else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putSerializable("argOfferFields", this.offerFields as Serializable)
            }
            else {
                // This is the only branch in the getter that throws, so a non-serialisable
                // `ArgsFields` fails when the arguments are read, not when the action is built.
                throw UnsupportedOperationException("${ArgsFields::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    /**
     * This value is fixed at -1 for every instance and cannot be set by callers, so the Bundle
     * always carries -1 under "argRestrictionOrigin".
     */
    val restrictionOrigin: Int = -1

    override val actionId: Int = R.id.action_premiumSubscriptionFragment_to_accountFragment

    // restrictionOrigin takes part in the string form and the hash, ahead of the other arguments
    override fun toString(): String =
        "ActionPremiumSubscriptionFragmentToAccountFragment(argRestrictionOrigin=$restrictionOrigin, argOfferFields=$offerFields, argHasSubscriptionConfirmed=$hasSubscriptionConfirmed, argInitialScreen=$initialScreen, argSkippable=$skippable, argQuitIfNotLogged=$quitIfNotLogged, argRequestCode=$requestCode, argCallback=$callback)"

    /**
     * Combines the fields with the usual multiply-by-31 scheme, seeded with -1. For example, the
     * first step gives -31 plus the hash of `offerFields`, and each boolean adds 1 or 0. A null
     * callback adds 0.
     */
    override fun hashCode(): Int {
        var result = restrictionOrigin
        result = result * 31 + offerFields.hashCode()
        result = result * 31 + (if (hasSubscriptionConfirmed) 1 else 0)
        result = result * 31 + initialScreen.hashCode()
        result = result * 31 + (if (skippable) 1 else 0)
        result = result * 31 + (if (quitIfNotLogged) 1 else 0)
        result = result * 31 + requestCode
        result = result * 31 + (callback?.hashCode() ?: 0)
        return result
    }

}
