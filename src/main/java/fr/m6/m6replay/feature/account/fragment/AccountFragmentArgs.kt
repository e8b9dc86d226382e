/*
 * Carries the account fragment's arguments and converts them to and from a Bundle with fixed
 * string keys. toBundle writes every field, and fromBundle reads them back, using the same
 * defaults the constructor declares when a key is absent. Only argRestrictionOrigin and
 * argOfferFields have no default, so fromBundle throws IllegalArgumentException when either key is
 * missing. Each object field is stored as Parcelable or Serializable, depending on which interface
 * its class implements, and that choice is checked by reflection at run time.
 */
package fr.m6.m6replay.feature.account.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.profile.model.ArgsFields
import java.io.Serializable

/**
 * If a default here changes, the matching literal in fromBundle (REGISTER, false, false, 0, null)
 * must change too, because an absent key falls back to those literals rather than to these
 * defaults.
 */
data class AccountFragmentArgs(
    val argInitialScreen: AccountFragment.Screen = AccountFragment.Screen.REGISTER,
    val argSkippable: Boolean = false,
    val argQuitIfNotLogged: Boolean = false,
    val argRestrictionOrigin: Int,
    val argRequestCode: Int = 0,
    val argCallbackUri: Uri? = null,
    val argOfferFields: ArgsFields
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The interface check picks the Bundle method at run time. If Screen implemented neither
        // interface, nothing would be written, and fromBundle would then fall back to REGISTER
        // instead of failing.
        if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            result.putParcelable("argInitialScreen", this.argInitialScreen as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
            result.putSerializable("argInitialScreen", this.argInitialScreen as Serializable)
        }
        result.putBoolean("argSkippable", this.argSkippable)
        result.putBoolean("argQuitIfNotLogged", this.argQuitIfNotLogged)
        result.putInt("argRestrictionOrigin", this.argRestrictionOrigin)
        result.putInt("argRequestCode", this.argRequestCode)
        // android.net.Uri implements Parcelable, so this branch runs. A null argCallbackUri is
        // still stored under its key, and fromBundle reads it back as null.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("argCallbackUri", this.argCallbackUri as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("argCallbackUri", this.argCallbackUri as Serializable?)
        }
        // Unlike the screen and URI branches, which skip the key silently, this one throws when
        // neither interface applies, since fromBundle has no fallback for offer fields.
        if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
            result.putParcelable("argOfferFields", this.argOfferFields as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
            result.putSerializable("argOfferFields", this.argOfferFields as Serializable)
        } else {
            throw UnsupportedOperationException(ArgsFields::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountFragmentArgs {
            // The class loader lets the Bundle unparcel app classes such as ArgsFields when they
            // are read back.
            bundle.setClassLoader(AccountFragmentArgs::class.java.classLoader)
            val _argInitialScreen : AccountFragment.Screen?
            if (bundle.containsKey("argInitialScreen")) {
                if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)
                    || Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)
                ) {
                    // A key that is present but holds null is rejected here rather than replaced
                    // by REGISTER; only a missing key gives the default.
                    _argInitialScreen = bundle.get("argInitialScreen") as AccountFragment.Screen?
                    if (_argInitialScreen == null) {
                        throw IllegalArgumentException(
                            "Argument \"argInitialScreen\" is marked as non-null but was passed a null value."
                        )
                    }
                } else {
                    throw UnsupportedOperationException(AccountFragment.Screen::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                _argInitialScreen = AccountFragment.Screen.REGISTER
            }
            // getBoolean already returns false for a missing key; the containsKey check keeps the
            // fallback explicit and equal to the constructor default.
            val _argSkippable : Boolean = if (bundle.containsKey("argSkippable")) bundle.getBoolean("argSkippable") else false
            val _argQuitIfNotLogged : Boolean = if (bundle.containsKey("argQuitIfNotLogged")) bundle.getBoolean("argQuitIfNotLogged") else false
            // All other keys are read only inside this branch. A bundle holding only
            // argOfferFields therefore fails with the argRestrictionOrigin error, not with any
            // later check.
            if (bundle.containsKey("argRestrictionOrigin")) {
                val _argRestrictionOrigin : Int
                _argRestrictionOrigin = bundle.getInt("argRestrictionOrigin")
                val _argRequestCode : Int = if (bundle.containsKey("argRequestCode")) bundle.getInt("argRequestCode") else 0
                val _argCallbackUri : Uri?
                if (bundle.containsKey("argCallbackUri")) {
                    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)
                        || java.io.Serializable::class.java.isAssignableFrom(Uri::class.java)
                    ) {
                        // A stored null is accepted here, unlike argInitialScreen, because the
                        // field is nullable.
                        _argCallbackUri = bundle.get("argCallbackUri") as android.net.Uri?
                    } else {
                        throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    _argCallbackUri = null
                }
                val _argOfferFields : ArgsFields?
                if (bundle.containsKey("argOfferFields")) {
                    if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java) || Serializable::class.java.isAssignableFrom(
                            ArgsFields::class.java
                        )) {
                        _argOfferFields = bundle.get("argOfferFields") as ArgsFields?
                        if (_argOfferFields == null) {
                            throw IllegalArgumentException("Argument \"argOfferFields\" is marked as non-null but was passed a null value.")
                        }
                    } else {
                        throw UnsupportedOperationException(ArgsFields::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"argOfferFields\" is missing and does not have an android:defaultValue")
                }
                return AccountFragmentArgs(_argInitialScreen,
                    _argSkippable,
                    _argQuitIfNotLogged,
                    _argRestrictionOrigin,
                    _argRequestCode,
                    _argCallbackUri,
                    _argOfferFields)
            } else {
                throw IllegalArgumentException("Required argument \"argRestrictionOrigin\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
