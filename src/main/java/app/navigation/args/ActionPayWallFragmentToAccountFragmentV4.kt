/*
 * Navigation action from the pay wall to the V4 account screen. Its Bundle holds the initial
 * screen, the skippable and quit-if-not-logged flags, a fixed restriction origin of -1, the
 * request code and the optional callback. Object-typed arguments go in as Parcelable or
 * Serializable according to their declared class, and a class that is neither is skipped rather
 * than rejected. Equality and hashing cover all six values.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.fragment.account.AccountFragment
import fr.evradex.app.R
import java.io.Serializable
import androidx.navigation.NavDirections

class ActionPayWallFragmentToAccountFragmentV4(
    val argInitialScreen: AccountFragment.Screen,
    val argSkippable: Boolean,
    val argQuitIfNotLogged: Boolean,
    val argRequestCode: Int,
    val argCallback: AccountCallback?
) : NavDirections {

    val layoutId: Int = R.id.action_payWallFragment_to_accountFragmentV4

    /**
     * Not a constructor parameter; every instance carries -1 into the Bundle, equals and hashCode.
     */
    val argRestrictionOrigin: Int = -1

    override val arguments: Bundle
        get() {
        // No branch here throws: when neither Parcelable nor Serializable matches, the initial
        // screen or callback key is simply absent from the Bundle.
        val result = Bundle()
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
            result.putParcelable("argCallback", this.argCallback as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AccountCallback::class.java)) {
            result.putSerializable("argCallback", this.argCallback as Serializable?)
        }
        return result
    }

    override val actionId: Int

        get() = layoutId

    override fun toString(): String {
        return "ActionPayWallFragmentToAccountFragmentV4(argRestrictionOrigin=${this.argRestrictionOrigin}, argInitialScreen=${this.argInitialScreen}, argSkippable=${this.argSkippable}, argQuitIfNotLogged=${this.argQuitIfNotLogged}, argRequestCode=${this.argRequestCode}, argCallback=${this.argCallback})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPayWallFragmentToAccountFragmentV4) return false
        if (this.argRestrictionOrigin != other.argRestrictionOrigin) return false
        if (this.argInitialScreen != other.argInitialScreen) return false
        if (this.argSkippable != other.argSkippable) return false
        if (this.argQuitIfNotLogged != other.argQuitIfNotLogged) return false
        if (this.argRequestCode != other.argRequestCode) return false
        if (this.argCallback != other.argCallback) return false
        return true
    }

    override fun hashCode(): Int {
        // Same 31-based fold as the other actions, starting from -1 for the fixed origin; a null
        // callback contributes 0.
        var result = this.argRestrictionOrigin
        result = 31 * result + this.argInitialScreen.hashCode()
        result = 31 * result + (if (this.argSkippable) 1 else 0)
        result = 31 * result + (if (this.argQuitIfNotLogged) 1 else 0)
        result = 31 * result + this.argRequestCode
        result = 31 * result + (this.argCallback?.hashCode() ?: 0)
        return result
    }
}
