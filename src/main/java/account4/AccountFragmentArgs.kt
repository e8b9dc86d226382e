/*
 * Holds the account screen's navigation arguments and converts them to and from an Android Bundle
 * keyed by each property's name. fromBundle reads each key and falls back to defaults for the
 * optional ones: the REGISTER screen, false for both flags, request code 0 and a null callback. It
 * throws when the restriction origin is missing or when the initial screen key is present but
 * holds null. toBundle writes the properties under the same keys, so its output is read back by
 * fromBundle.
 */
package account4

import android.os.Bundle
import android.os.Parcelable
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.fragment.account.AccountFragment
import java.io.Serializable
import androidx.navigation.NavArgs

data class AccountFragmentArgs(
    val argRestrictionOrigin: Int,
    val argInitialScreen: AccountFragment.Screen,
    val argSkippable: Boolean,
    val argQuitIfNotLogged: Boolean,
    val argRequestCode: Int,
    val argCallback: AccountCallback?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountFragmentArgs {
            // The class loader is set first so that Parcelable or Serializable values of app
            // classes can be unmarshalled by the get calls below.
            bundle.classLoader = AccountFragmentArgs::class.java.classLoader
            val initialScreen = if (bundle.containsKey("argInitialScreen")) {
                // This type check runs only when the key is present, and it throws for a class
                // that is neither Parcelable nor Serializable.
                if (!Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                    throw UnsupportedOperationException(AccountFragment.Screen::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null throws here, while an absent key falls back to
                // REGISTER.
                bundle.get("argInitialScreen") as AccountFragment.Screen?
                    ?:throw IllegalArgumentException("Argument \"argInitialScreen\" is marked as non-null but was passed a null value.")
            } else {
                AccountFragment.Screen.REGISTER
            }
            val skippable = if (bundle.containsKey("argSkippable")) {
                bundle.getBoolean("argSkippable")
            } else {
                false
            }
            val quitIfNotLogged = if (bundle.containsKey("argQuitIfNotLogged")) {
                bundle.getBoolean("argQuitIfNotLogged")
            } else {
                false
            }
            // The restriction origin is the only argument with no default.
            if (!bundle.containsKey("argRestrictionOrigin")) {
                throw IllegalArgumentException("Required argument \"argRestrictionOrigin\" is missing and does not have an android:defaultValue")
            }
            val restrictionOrigin = bundle.getInt("argRestrictionOrigin")
            val requestCode = if (bundle.containsKey("argRequestCode")) {
                bundle.getInt("argRequestCode")
            } else {
                0
            }
            val callback: AccountCallback? = if (bundle.containsKey("argCallback")) {
                if (!Parcelable::class.java.isAssignableFrom(AccountCallback::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AccountCallback::class.java)) {
                    throw UnsupportedOperationException(AccountCallback::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike the initial screen, a stored null callback is accepted as is.
                bundle.get("argCallback") as AccountCallback?
            } else {
                null
            }
            return AccountFragmentArgs(
                restrictionOrigin,
                initialScreen,
                skippable,
                quitIfNotLogged,
                requestCode,
                callback
            )
        }
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The screen is written as Parcelable when its class implements it, otherwise as
        // Serializable. If it is neither, the key is left out and fromBundle falls back to
        // REGISTER.
        if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            bundle.putParcelable("argInitialScreen", this.argInitialScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            bundle.putSerializable("argInitialScreen", this.argInitialScreen as Serializable)
        }
        bundle.putBoolean("argSkippable", this.argSkippable)
        bundle.putBoolean("argQuitIfNotLogged", this.argQuitIfNotLogged)
        bundle.putInt("argRestrictionOrigin", this.argRestrictionOrigin)
        bundle.putInt("argRequestCode", this.argRequestCode)
        if (Parcelable::class.java.isAssignableFrom(AccountCallback::class.java)) {
            // The nullable cast keeps a null callback, which is written as a null entry and read
            // back as null.
            bundle.putParcelable("argCallback", this.argCallback as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AccountCallback::class.java)) {
            bundle.putSerializable("argCallback", this.argCallback as Serializable?)
        }
        return bundle
    }
}
