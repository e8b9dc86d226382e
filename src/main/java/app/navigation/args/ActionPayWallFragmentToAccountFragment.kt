/*
 * Navigation action from the pay wall to the account screen, carrying its arguments. The
 * constructor values plus a fixed restriction origin of -1 are written into a Bundle under keys
 * matching the property names, and the action id comes from a generated resource. Each
 * object-typed argument is stored as Parcelable when its declared class implements Parcelable,
 * otherwise as Serializable; only the offer fields throw when neither applies. Equality and
 * hashing cover every argument, so two actions with the same values compare equal.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.ArgsFields
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.account.fragment.AccountFragment
import fr.evradex.app.R
import java.io.Serializable
import androidx.navigation.NavDirections

class ActionPayWallFragmentToAccountFragment(
    val argOfferFields: ArgsFields,
    val argHasSubscriptionConfirmed: Boolean,
    val argInitialScreen: AccountFragment.Screen,
    val argSkippable: Boolean,
    val argQuitIfNotLogged: Boolean,
    val argRequestCode: Int,
    val argCallback: AccountCallback?
) : NavDirections {

    val layoutId: Int = R.id.action_payWallFragment_to_accountFragment

    /**
     * Fixed at -1 rather than taken from the constructor, yet still written to the Bundle and
     * counted in equals and hashCode.
     */
    val argRestrictionOrigin: Int = -1

    /**
     * Built fresh on every read, so each caller gets a new Bundle.
     */
    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putBoolean("argHasSubscriptionConfirmed", this.argHasSubscriptionConfirmed)
        // The checks test the declared classes, not runtime values, so every instance takes the
        // same branch; if Screen were neither Parcelable nor Serializable, argInitialScreen would
        // be left out without error.
        if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            result.putParcelable("argInitialScreen", this.argInitialScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            result.putSerializable("argInitialScreen", this.argInitialScreen)
        }
        result.putBoolean("argSkippable", this.argSkippable)
        result.putBoolean("argQuitIfNotLogged", this.argQuitIfNotLogged)
        result.putInt("argRestrictionOrigin", this.argRestrictionOrigin)
        result.putInt("argRequestCode", this.argRequestCode)
        if (Parcelable::class.java.isAssignableFrom(AccountCallback::class.java)) {
            // A null callback is still written under its key, as a null entry.
            result.putParcelable("argCallback", this.argCallback as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AccountCallback::class.java)) {
            result.putSerializable("argCallback", this.argCallback as Serializable?)
        }
        // Unlike the screen and callback, the offer fields have an else branch that throws, so a
        // non-storable ArgsFields fails only when arguments is read.
        if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
            result.putParcelable("argOfferFields", this.argOfferFields as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
            result.putSerializable("argOfferFields", this.argOfferFields as Serializable)
        } else {
            throw UnsupportedOperationException("${ArgsFields::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int

        get() = layoutId

    override fun toString(): String {
        return "ActionPayWallFragmentToAccountFragment(argRestrictionOrigin=${this.argRestrictionOrigin}, argOfferFields=${this.argOfferFields}, argHasSubscriptionConfirmed=${this.argHasSubscriptionConfirmed}, argInitialScreen=${this.argInitialScreen}, argSkippable=${this.argSkippable}, argQuitIfNotLogged=${this.argQuitIfNotLogged}, argRequestCode=${this.argRequestCode}, argCallback=${this.argCallback})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPayWallFragmentToAccountFragment) return false
        if (this.argRestrictionOrigin != other.argRestrictionOrigin) return false
        if (this.argOfferFields != other.argOfferFields) return false
        if (this.argHasSubscriptionConfirmed != other.argHasSubscriptionConfirmed) return false
        if (this.argInitialScreen != other.argInitialScreen) return false
        if (this.argSkippable != other.argSkippable) return false
        if (this.argQuitIfNotLogged != other.argQuitIfNotLogged) return false
        if (this.argRequestCode != other.argRequestCode) return false
        if (this.argCallback != other.argCallback) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the restriction origin and folds in each field with the 31 multiplier;
        // booleans add 1 or 0 and a null callback adds 0.
        var result = this.argRestrictionOrigin
        result = 31 * result + this.argOfferFields.hashCode()
        result = 31 * result + (if (this.argHasSubscriptionConfirmed) 1 else 0)
        result = 31 * result + this.argInitialScreen.hashCode()
        result = 31 * result + (if (this.argSkippable) 1 else 0)
        result = 31 * result + (if (this.argQuitIfNotLogged) 1 else 0)
        result = 31 * result + this.argRequestCode
        result = 31 * result + (this.argCallback?.hashCode() ?: 0)
        return result
    }
}
