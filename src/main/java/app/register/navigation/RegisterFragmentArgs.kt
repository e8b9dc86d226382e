/*
 * Typed arguments for the register fragment, rebuilt from a navigation Bundle by fromBundle.
 * argOfferFields is required and must not be null. argInitialEmail is optional and becomes null
 * when its key is absent.
 */
package app.register.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obnomex.feature.form.domain.model.ArgsFields
import java.io.Serializable

/**
 * Arguments of the register fragment.
 */
data class RegisterFragmentArgs(
    val argOfferFields: ArgsFields,
    val argInitialEmail: String? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterFragmentArgs {
            // The class loader is set before any read so that the bundle can rebuild ArgsFields
            // with this app's classes.
            bundle.classLoader = RegisterFragmentArgs::class.java.classLoader

            val argOfferFields: ArgsFields
            if (bundle.containsKey("argOfferFields")) {
                if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java) ||
                    Serializable::class.java.isAssignableFrom(ArgsFields::class.java)
                ) {
                    // A present key holding null throws IllegalArgumentException. A value of
                    // another type fails the cast with ClassCastException.
                    argOfferFields = bundle.get("argOfferFields") as ArgsFields?
                        ?: throw IllegalArgumentException("Argument \"argOfferFields\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ArgsFields::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argOfferFields\" is missing and does not have an android:defaultValue")
            }

            val argInitialEmail: String?
            if (bundle.containsKey("argInitialEmail")) {
                // A key that is present but holds null also gives null, so callers cannot tell it
                // from an absent key.
                argInitialEmail = bundle.getString("argInitialEmail")
            } else {
                argInitialEmail = null
            }

            return RegisterFragmentArgs(argOfferFields, argInitialEmail)
        }
    }
}
