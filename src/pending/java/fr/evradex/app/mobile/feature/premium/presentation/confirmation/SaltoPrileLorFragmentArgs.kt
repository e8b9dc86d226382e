package fr.evradex.app.mobile.feature.premium.presentation.confirmation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams

import java.io.Serializable

/**
 * Defines the navigation arguments to be passed to the
 * [fr.evradex.app.mobile.feature.premium.presentation.confirmation.SaltoPrileLorFragment]
 */
data class SaltoPrileLorFragmentArgs(
        /**
         * The confirmation parameters.
         */
        val params: PrileLorParams) : NavArgs {

    companion object {
        /**
         * Returns a new instance of [SaltoPrileLorFragmentArgs] from [Bundle] arguments.
         *
         * @param bundle A bundle that should contain navigation arguments.
         * @return A new instance of [SaltoPrileLorFragmentArgs].
         * @throws IllegalArgumentException If argument is not of the correct type.
         * @throws UnsupportedOperationException If argument's type is not supported.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SaltoPrileLorFragmentArgs {
            // Lets the bundle unmarshal the app's own Parcelable classes when "params" is read.
            bundle.classLoader = SaltoPrileLorFragmentArgs::class.java.classLoader
            val params: PrileLorParams?
            if (bundle.containsKey("params")) {
                // Depends only on the declared class, so the result is fixed. If the class is
                // neither Parcelable nor Serializable, every call throws.
                if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)
                        || Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                    // A "params" key that is present but holds null is rejected, just like a
                    // missing key.
                    params = bundle.get("params") as PrileLorParams?
                    if (params == null) {
                        throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PrileLorParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // "params" has no default, so a bundle without it can never build these arguments.
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SaltoPrileLorFragmentArgs(params)
        }
    }
}
