/*
 * Holds the single required navigation argument for a screen and rebuilds it from a Bundle.
 * fromBundle checks that the key exists, that the type can be stored in a Bundle and that the
 * stored value is non-null. It throws if any of these checks fails.
 */
package confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import java.io.Serializable

data class LegacyPrileLorFragmentArgs(
    val params: PrileLorParams,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): LegacyPrileLorFragmentArgs {
            // The class loader is set first so the stored Parcelable can be unmarshalled with this
            // module's classes.
            bundle.classLoader = LegacyPrileLorFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("params")) {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java) &&
                !Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)
            ) {
                throw UnsupportedOperationException(
                    PrileLorParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null passes the containsKey check and fails here
            // instead.
            val params = bundle.get("params") as PrileLorParams?
                ?: throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
            return LegacyPrileLorFragmentArgs(params)
        }
    }
}
