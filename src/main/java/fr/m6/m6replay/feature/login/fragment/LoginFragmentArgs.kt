/*
 * Holds the single navigation argument of the login screen and rebuilds it from a Bundle.
 * fromBundle reads the "argOfferFields" key, checks that ArgsFields is a type a Bundle can hold,
 * and rejects a missing key or a null value with IllegalArgumentException. equals, hashCode and
 * toString compare and print only that one field.
 */
package fr.m6.m6replay.feature.login.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.profile.model.ArgsFields
import java.io.Serializable

class LoginFragmentArgs(
    val argOfferFields: ArgsFields
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Set before reading so the Bundle can unmarshal ArgsFields with this app's class
            // loader.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            val __argOfferFields : ArgsFields?
            if (bundle.containsKey("argOfferFields")) {
                if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java) ||
                        Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                    __argOfferFields = bundle.get("argOfferFields") as ArgsFields?
                } else {
                    throw UnsupportedOperationException(ArgsFields::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
          }
        } else {
                throw IllegalArgumentException("Required argument \"argOfferFields\" is missing and does not have an android:defaultValue")
      }
            // A key that is present but mapped to null still fails here, since the field is
            // non-null.
            if (__argOfferFields == null) {
                throw IllegalArgumentException("Argument \"argOfferFields\" is marked as non-null but was passed a null value.")
            }
            return LoginFragmentArgs(__argOfferFields)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoginFragmentArgs

        if (argOfferFields != other.argOfferFields) return false

        return true
    }
    override fun hashCode(): Int {
        return argOfferFields.hashCode()
    }
    override fun toString(): String {
        return "LoginFragmentArgs(argOfferFields=$argOfferFields)"
    }
}
