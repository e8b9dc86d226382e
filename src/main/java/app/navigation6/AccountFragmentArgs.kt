/*
 * Carries the account screen's arguments across a navigation Bundle. toBundle writes each property
 * under a fixed "arg…" key, and the companion fromBundle reads them back into a new instance.
 * Three values are required (restrictionOrigin, offerFields and hasSubscriptionConfirmed), and
 * fromBundle throws IllegalArgumentException when any of their keys is absent. The other five fall
 * back to the same defaults the constructor declares. Object-typed values are stored as Parcelable
 * or Serializable, picked at run time from their declared class, so both methods must agree on
 * each key name and storage kind.
 */
package app.navigation6

import android.os.Bundle
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.ArgsFields
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.account.fragment.AccountFragment
import java.io.Serializable
import androidx.navigation.NavArgs

/**
 * Arguments of the account screen, written to and read from a [Bundle].
 */
data class AccountFragmentArgs(
    public val restrictionOrigin: Int,
    public val offerFields: ArgsFields,
    public val hasSubscriptionConfirmed: Boolean,
    public val initialScreen: AccountFragment.Screen = AccountFragment.Screen.REGISTER,
    public val skippable: Boolean = false,
    public val quitIfNotLogged: Boolean = false,
    public val requestCode: Int = 0,
    public val callback: AccountCallback? = null
) : NavArgs {
    /**
     * Builds a new Bundle on every call; key order carries no meaning, but each key string here
     * must match the one fromBundle reads.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        // The branch follows the declared Screen class, not the value; if Screen were neither
        // Parcelable nor Serializable, no argInitialScreen key would be written and fromBundle
        // would yield REGISTER.
        if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            result.putParcelable("argInitialScreen", this.initialScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            result.putSerializable("argInitialScreen", this.initialScreen as Serializable)
        }
        result.putBoolean("argSkippable", this.skippable)
        result.putBoolean("argQuitIfNotLogged", this.quitIfNotLogged)
        result.putInt("argRestrictionOrigin", this.restrictionOrigin)
        result.putInt("argRequestCode", this.requestCode)
        // A null callback is still written, so the key exists with a null value and fromBundle
        // reads it back as null; if AccountCallback is neither type the key is left out, which
        // fromBundle also turns into null.
        if (Parcelable::class.java.isAssignableFrom(AccountCallback::class.java)) {
            result.putParcelable("argCallback", this.callback as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AccountCallback::class.java)) {
            result.putSerializable("argCallback", this.callback as Serializable?)
        }
        // offerFields is required, so an unsupported type ends the call with
        // UnsupportedOperationException instead of leaving the key out as the two optional object
        // values above do.
        if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
            result.putParcelable("argOfferFields", this.offerFields as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
            result.putSerializable("argOfferFields", this.offerFields as Serializable)
        } else {
            throw UnsupportedOperationException(ArgsFields::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("argHasSubscriptionConfirmed", this.hasSubscriptionConfirmed)
        return result
    }

    /**
     * Prints the bundle key names rather than the property names, e.g.
     * AccountFragmentArgs(argRestrictionOrigin=2, argOfferFields=…, …); equals and hashCode remain
     * the data class ones over the eight constructor properties.
     */
    public override fun toString(): String {
        return "AccountFragmentArgs(argRestrictionOrigin=" + restrictionOrigin +
                ", argOfferFields=" + offerFields + ", argHasSubscriptionConfirmed=" + hasSubscriptionConfirmed +
                ", argInitialScreen=" + initialScreen + ", argSkippable=" + skippable +
                ", argQuitIfNotLogged=" + quitIfNotLogged + ", argRequestCode=" + requestCode +
                ", argCallback=" + callback + ")"
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AccountFragmentArgs {
            // Set before any get so that Parcelable values of app classes are unmarshalled with
            // this class's loader rather than the default one.
            bundle.setClassLoader(AccountFragmentArgs::class.java.getClassLoader())
            val __initialScreen : AccountFragment.Screen
            // A present key holding null is rejected here, whereas an absent key falls back to
            // REGISTER below; a stored value of another type makes the cast throw
            // ClassCastException.
            if (bundle.containsKey("argInitialScreen")) {
                if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java) ||
                        Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                    __initialScreen = bundle.get("argInitialScreen") as AccountFragment.Screen?
                            ?: throw IllegalArgumentException("Argument \"argInitialScreen\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(AccountFragment.Screen::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __initialScreen = AccountFragment.Screen.REGISTER
            }
            // Optional primitives follow one pattern: read when the key is present, else take the
            // constructor default. A bundle with only argRestrictionOrigin=2, argOfferFields and
            // argHasSubscriptionConfirmed=true gives skippable=false, quitIfNotLogged=false,
            // requestCode=0, callback=null and initialScreen=REGISTER.
            val __skippable : Boolean
            if (bundle.containsKey("argSkippable")) {
                __skippable = bundle.getBoolean("argSkippable")
            } else {
                __skippable = false
            }
            val __quitIfNotLogged : Boolean
            if (bundle.containsKey("argQuitIfNotLogged")) {
                __quitIfNotLogged = bundle.getBoolean("argQuitIfNotLogged")
            } else {
                __quitIfNotLogged = false
            }
            val __restrictionOrigin : Int
            // getInt alone would return 0 for a missing key, so presence is checked first and a
            // missing key throws instead.
            if (bundle.containsKey("argRestrictionOrigin")) {
                __restrictionOrigin = bundle.getInt("argRestrictionOrigin")
            } else {
                throw IllegalArgumentException("Required argument \"argRestrictionOrigin\" is missing and does not have an android:defaultValue")
            }
            val __requestCode : Int
            if (bundle.containsKey("argRequestCode")) {
                __requestCode = bundle.getInt("argRequestCode")
            } else {
                __requestCode = 0
            }
            val __callback : AccountCallback?
            if (bundle.containsKey("argCallback")) {
                // callback is nullable, so a present key holding null is accepted here, unlike
                // initialScreen and offerFields.
                if (Parcelable::class.java.isAssignableFrom(AccountCallback::class.java) ||
                        Serializable::class.java.isAssignableFrom(AccountCallback::class.java)) {
                    __callback = bundle.get("argCallback") as AccountCallback?
                } else {
                    throw UnsupportedOperationException(AccountCallback::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __callback = null
            }
            val __offerFields : ArgsFields
            if (bundle.containsKey("argOfferFields")) {
                if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java) ||
                        Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                    __offerFields = bundle.get("argOfferFields") as ArgsFields?
                            ?: throw IllegalArgumentException("Argument \"argOfferFields\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ArgsFields::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argOfferFields\" is missing and does not have an android:defaultValue")
            }
            val __hasSubscriptionConfirmed : Boolean
            if (bundle.containsKey("argHasSubscriptionConfirmed")) {
                __hasSubscriptionConfirmed = bundle.getBoolean("argHasSubscriptionConfirmed")
            } else {
                throw IllegalArgumentException("Required argument \"argHasSubscriptionConfirmed\" is missing and does not have an android:defaultValue")
            }
            return AccountFragmentArgs(__restrictionOrigin, __offerFields, __hasSubscriptionConfirmed, __initialScreen, __skippable, __quitIfNotLogged, __requestCode, __callback)
        }
    }
}
