/*
 * Rebuilds the three arguments of the default premium offers screen from a Bundle. fromBundle
 * reads "argOrigin", then "argRequestedOffers", then "argLegacyOrigin". Each one must be present,
 * of a Parcelable or Serializable class, and non-null, or the method throws before the next key is
 * read. The instance is built only after all three pass, so a returned object never holds a
 * missing or null argument.
 */
package app.premium.restriction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.util.Origin
import java.io.Serializable

data class DefaultPremiumOffersFragmentArgs(
    val argOrigin: PremiumSubscriptionOrigin,
    val argRequestedOffers: RequestedOffers,
    val argLegacyOrigin: Origin
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DefaultPremiumOffersFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel the app's own
            // Parcelable classes, and without it reading a custom Parcelable can fail with a
            // class-not-found error.
            bundle.classLoader = DefaultPremiumOffersFragmentArgs::class.java.classLoader
            val argOrigin: PremiumSubscriptionOrigin?
            if (bundle.containsKey("argOrigin")) {
                // The check is on the declared class, so it gives the same answer on every call.
                // The value is then fetched untyped and cast, so an object of another class stored
                // under this key throws ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) || Serializable::class.java.isAssignableFrom(
                        PremiumSubscriptionOrigin::class.java
                    )
                ) {
                    argOrigin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                } else {
                    throw UnsupportedOperationException(
                        PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // An absent key and a null value are told apart: a missing key throws here, while
                // a key present with a null value gets through the cast and fails at the null
                // check below.
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
            }
            if (argOrigin == null) {
                throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
            }
            val argRequestedOffers: RequestedOffers?
            if (bundle.containsKey("argRequestedOffers")) {
                if (Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java) || Serializable::class.java.isAssignableFrom(
                        RequestedOffers::class.java
                    )
                ) {
                    argRequestedOffers = bundle.get("argRequestedOffers") as RequestedOffers?
                } else {
                    throw UnsupportedOperationException(
                        RequestedOffers::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // Example: a bundle holding only "argOrigin" and "argLegacyOrigin" passes the
                // first block and throws here naming "argRequestedOffers", without ever reading
                // "argLegacyOrigin".
                throw IllegalArgumentException("Required argument \"argRequestedOffers\" is missing and does not have an android:defaultValue")
            }
            if (argRequestedOffers == null) {
                throw IllegalArgumentException("Argument \"argRequestedOffers\" is marked as non-null but was passed a null value.")
            }
            val argLegacyOrigin: Origin?
            if (bundle.containsKey("argLegacyOrigin")) {
                if (Parcelable::class.java.isAssignableFrom(Origin::class.java) || Serializable::class.java.isAssignableFrom(
                        Origin::class.java
                    )
                ) {
                    argLegacyOrigin = bundle.get("argLegacyOrigin") as Origin?
                } else {
                    throw UnsupportedOperationException(
                        Origin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"argLegacyOrigin\" is missing and does not have an android:defaultValue")
            }
            if (argLegacyOrigin == null) {
                throw IllegalArgumentException("Argument \"argLegacyOrigin\" is marked as non-null but was passed a null value.")
            }
            return DefaultPremiumOffersFragmentArgs(argOrigin, argRequestedOffers, argLegacyOrigin)
        }
    }
}
