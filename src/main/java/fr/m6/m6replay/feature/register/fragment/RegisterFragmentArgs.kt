/*
 * Holds the register screen's navigation arguments and rebuilds them from a Bundle. argOfferFields
 * is required and must be non-null, while argInitialEmail is optional and defaults to null.
 * fromBundle throws rather than return partial arguments.
 */
package fr.m6.m6replay.feature.register.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.profile.model.ArgsFields
import java.io.Serializable

data class RegisterFragmentArgs(
    val argOfferFields: ArgsFields,
    val argInitialEmail: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterFragmentArgs {
            // Set before any read so the Bundle can recreate ArgsFields with this app's class
            // loader.
            bundle.classLoader = RegisterFragmentArgs::class.java.classLoader
            val __argOfferFields: ArgsFields?
            if (bundle.containsKey("argOfferFields")) {
                // Checked at run time against the class itself, so an ArgsFields that is neither
                // Parcelable nor Serializable makes every call fail.
                if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)
                    || Serializable::class.java.isAssignableFrom(ArgsFields::class.java)
                ) {
                    __argOfferFields = bundle.get("argOfferFields") as ArgsFields?
                } else {
                    throw UnsupportedOperationException(
                        ArgsFields::class.java.canonicalName + " must implement Parcelable or"
                                + " Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__argOfferFields == null) throw IllegalArgumentException("Argument \"argOfferFields\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"argOfferFields\" is missing and does not have an android:defaultValue")
            }
            // A missing argInitialEmail key and a key that stores null both give null.
            return RegisterFragmentArgs(
                __argOfferFields,
                if (bundle.containsKey("argInitialEmail")) bundle.getString("argInitialEmail") else null
            )
        }
    }
}
