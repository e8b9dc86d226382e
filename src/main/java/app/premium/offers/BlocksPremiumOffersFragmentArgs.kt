/*
 * Rebuilds the offers screen's two required navigation arguments from a Bundle. fromBundle checks
 * argOrigin first and then argRequestedOffers, so a bundle missing both reports only argOrigin. A
 * missing or null argument throws IllegalArgumentException. A declared type that is neither
 * Parcelable nor Serializable throws UnsupportedOperationException.
 */
package app.premium.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import java.io.Serializable

data class BlocksPremiumOffersFragmentArgs(
    val argOrigin: PremiumSubscriptionOrigin,
    val argRequestedOffers: RequestedOffers
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BlocksPremiumOffersFragmentArgs {
            // The class loader is set before any get call so the bundle can unparcel the app's own
            // classes.
            bundle.classLoader = BlocksPremiumOffersFragmentArgs::class.java.classLoader
            val __origin : PremiumSubscriptionOrigin?
            if (bundle.containsKey("argOrigin")) {
                // The check is on the declared class, not on the stored value. The value is then
                // cast, so a value of another type under this key throws ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    __origin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                } else {
                    throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                // A key that is present but maps to null is rejected here, separately from the
                // missing-key case below.
                if (__origin == null) {
                    throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
            }
            val __requestedOffers : RequestedOffers?
            if (bundle.containsKey("argRequestedOffers")) {
                // Same checks as for argOrigin. They run only after argOrigin has passed.
                if (Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java) ||
                        Serializable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
                    __requestedOffers = bundle.get("argRequestedOffers") as RequestedOffers?
                } else {
                    throw UnsupportedOperationException(RequestedOffers::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
                if (__requestedOffers == null) {
                    throw IllegalArgumentException("Argument \"argRequestedOffers\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argRequestedOffers\" is missing and does not have an android:defaultValue")
            }
            return BlocksPremiumOffersFragmentArgs(__origin, __requestedOffers)
        }
    }
}
