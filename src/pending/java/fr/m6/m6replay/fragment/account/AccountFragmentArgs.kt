/*
 * Carries the navigation arguments for AccountFragment and converts them to and from a Bundle
 * under fixed string keys. toBundle writes the fields, and fromBundle reads them back. For absent
 * optional keys fromBundle fills in defaults: the REGISTER screen, false flags, request code 0 and
 * a null URI. It throws when argRestrictionOrigin is missing or argInitialScreen is present but
 * null. equals, hashCode and toString cover the same six fields, so instances compare by value.
 */
package fr.m6.m6replay.fragment.account

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class AccountFragmentArgs(val argInitialScreen: AccountFragment.Screen,
                          val argSkippable: Boolean,
                          val argQuitIfNotLogged: Boolean,
                          val argRestrictionOrigin: Int,
                          val argRequestCode: Int,
                          val argCallbackUri: Uri?) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The screen is stored as Parcelable if its class implements that, otherwise as
        // Serializable, which is the branch an enum type takes. A class implementing neither is
        // left out of the bundle, and fromBundle then falls back to REGISTER.
        if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            result.putParcelable("argInitialScreen", this.argInitialScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            result.putSerializable("argInitialScreen", this.argInitialScreen as Serializable)
        }
        result.putBoolean("argSkippable", this.argSkippable)
        result.putBoolean("argQuitIfNotLogged", this.argQuitIfNotLogged)
        result.putInt("argRestrictionOrigin", this.argRestrictionOrigin)
        result.putInt("argRequestCode", this.argRequestCode)
        // Uri implements Parcelable, so this branch is the one taken; a null callback URI is
        // stored as a null value, which fromBundle reads back as null.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("argCallbackUri", this.argCallbackUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("argCallbackUri", this.argCallbackUri as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountFragmentArgs {
            // The app's class loader lets parcelled custom types in the bundle be unmarshalled on
            // read.
            bundle.classLoader = AccountFragmentArgs::class.java.classLoader
            val argInitialScreen: AccountFragment.Screen?
            if (bundle.containsKey("argInitialScreen")) {
                if (!Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java) && !Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                    throw UnsupportedOperationException(AccountFragment.Screen::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but holds null is rejected rather than falling back to
                    // the default screen.
                    argInitialScreen = bundle.get("argInitialScreen") as AccountFragment.Screen?
                    if (argInitialScreen == null) {
                        throw IllegalArgumentException("Argument \"argInitialScreen\" is marked as non-null but was passed a null value.")
                    }
                }
            } else {
                argInitialScreen = AccountFragment.Screen.REGISTER
            }

            val argSkippable: Boolean = if (bundle.containsKey("argSkippable")) bundle.getBoolean("argSkippable") else false

            val argQuitIfNotLogged: Boolean = if (bundle.containsKey("argQuitIfNotLogged")) bundle.getBoolean("argQuitIfNotLogged") else false

            val argRestrictionOrigin: Int
            // This is the only required argument: a bundle without it fails here, while every
            // other key has a default.
            if (bundle.containsKey("argRestrictionOrigin")) {
                argRestrictionOrigin = bundle.getInt("argRestrictionOrigin")
            } else {
                throw IllegalArgumentException("Required argument \"argRestrictionOrigin\" is missing and does not have an android:defaultValue")
            }

            val argRequestCode: Int = if (bundle.containsKey("argRequestCode")) bundle.getInt("argRequestCode") else 0

            val argCallbackUri: Uri?
            if (bundle.containsKey("argCallbackUri")) {
                if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) && !Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    throw UnsupportedOperationException(Uri::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    argCallbackUri = bundle.get("argCallbackUri") as Uri?
                }
            } else {
                argCallbackUri = null
            }

            // The !! cannot fail, because each path above either assigns a non-null screen or
            // throws.
            return AccountFragmentArgs(argInitialScreen!!, argSkippable, argQuitIfNotLogged, argRestrictionOrigin, argRequestCode, argCallbackUri)
        }
    }

    /**
     * Identity returns true at once; otherwise all six fields must match, with the nullable
     * callback URI compared through ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is AccountFragmentArgs) {
                return false
            }

            return this.argInitialScreen == other.argInitialScreen &&
                    this.argSkippable == other.argSkippable &&
                    this.argQuitIfNotLogged == other.argQuitIfNotLogged &&
                    this.argRestrictionOrigin == other.argRestrictionOrigin &&
                    this.argRequestCode == other.argRequestCode &&
                    this.argCallbackUri == other.argCallbackUri
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        var result = 0
        // A 31-multiplier fold over the same fields that equals uses keeps the hashes of equal
        // objects equal. For example, with screen hash h, both flags true, origin 2, code 0 and no
        // URI, the result is ((((h*31+1)*31+1)*31+2)*31+0)*31+0.
        result = 31 * result + this.argInitialScreen.hashCode()
        result = 31 * result + (if (this.argSkippable) 1 else 0)
        result = 31 * result + (if (this.argQuitIfNotLogged) 1 else 0)
        result = 31 * result + this.argRestrictionOrigin
        result = 31 * result + this.argRequestCode
        result = 31 * result + (this.argCallbackUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccountFragmentArgs(argInitialScreen=" + this.argInitialScreen + ", argSkippable=" + this.argSkippable + ", argQuitIfNotLogged=" + this.argQuitIfNotLogged + ", argRestrictionOrigin=" + this.argRestrictionOrigin + ", argRequestCode=" + this.argRequestCode + ", argCallbackUri=" + this.argCallbackUri + ")"
    }
}
