/*
 * Rebuilds the login screen's arguments, the offer fields and the subscription-confirmed flag,
 * from a Bundle. fromBundle checks each key in turn. It throws IllegalArgumentException when a
 * required key is missing or holds null, and UnsupportedOperationException when ArgsFields is
 * neither parcelable nor serializable.
 */
package login.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obnomex.feature.form.domain.model.ArgsFields
import java.io.Serializable

data class LoginFragmentArgs(
    val argOfferFields: ArgsFields,
    val argHasSubscriptionConfirmed: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // The class loader is set before any read so that parcelled values of this module's
            // types can be unmarshalled.
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val __argOfferFields : ArgsFields?
            if (bundle.containsKey("argOfferFields")) {
                if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java) ||
                        Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                    __argOfferFields = bundle.get("argOfferFields") as ArgsFields?
                } else {
                    throw UnsupportedOperationException(ArgsFields::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key.
                if (__argOfferFields == null) {
                    throw IllegalArgumentException("Argument \"argOfferFields\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argOfferFields\" is missing and does not have an android:defaultValue")
            }
            val __argHasSubscriptionConfirmed : Boolean
            // containsKey is checked first because getBoolean returns false for a missing key
            // instead of failing.
            if (bundle.containsKey("argHasSubscriptionConfirmed")) {
                __argHasSubscriptionConfirmed = bundle.getBoolean("argHasSubscriptionConfirmed")
            } else {
                throw IllegalArgumentException("Required argument \"argHasSubscriptionConfirmed\" is missing and does not have an android:defaultValue")
            }
            return LoginFragmentArgs(__argOfferFields, __argHasSubscriptionConfirmed)
        }
    }
}
