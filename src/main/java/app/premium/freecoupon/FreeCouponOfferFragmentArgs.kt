/*
 * Holds the four arguments the free coupon offer screen receives and rebuilds them from a Bundle.
 * fromBundle reads argOrigin, argRequestedOffers, argLegacyOrigin and argFreeCouponOfferRequest in
 * that order, which are the keys ActionFreeCouponSubmissionFragmentToFreeCouponOfferFragment
 * writes. It fails on the first key that is missing, holds null, or has a type that is neither
 * Parcelable nor Serializable. The data class is constructed only when all four reads succeed.
 */
package app.premium.freecoupon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest
import fr.m6.m6replay.util.Origin
import java.io.Serializable

/** Navigation arguments of the free coupon offer fragment. */
data class FreeCouponOfferFragmentArgs(
    /**
     * The origin.
     */
    val argOrigin: PremiumSubscriptionOrigin,

    /**
     * The requested offers.
     */
    val argRequestedOffers : RequestedOffers,

    /**
     * The legacy origin.
     */
    val argLegacyOrigin: Origin,

    /**
     * The request.
     */
    val argFreeCouponOfferRequest: PremiumFreeCouponOfferConfirmationRequest
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FreeCouponOfferFragmentArgs {
            // A Bundle that came from a parcel unpacks its Parcelable values lazily with its class
            // loader; setting this class's loader first lets those values be rebuilt where the
            // default loader may not find the app's classes.
            bundle.setClassLoader(FreeCouponOfferFragmentArgs::class.java.classLoader)
            val __origin : PremiumSubscriptionOrigin
            // containsKey tells a missing key, which throws the missing-argument
            // IllegalArgumentException below, apart from a key present with a null value, which
            // throws the non-null IllegalArgumentException in the inner branch.
            if (bundle.containsKey("argOrigin")) {
                // Parcelable and Serializable values are both fetched with the untyped get, so
                // either interface passes this check; an enum qualifies because every enum is
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    // Casting to the nullable type lets a stored null reach the elvis throw
                    // instead of failing the cast; a non-null value of another class fails the
                    // cast with ClassCastException.
                    __origin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                        ?: throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // None of the four arguments has a default, so every key is required.
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
            }
            val __requestedOffers : RequestedOffers
            if (bundle.containsKey("argRequestedOffers")) {
                if (Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java) ||
                    Serializable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
                    __requestedOffers = bundle.get("argRequestedOffers") as RequestedOffers?
                        ?: throw IllegalArgumentException("Argument \"argRequestedOffers\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(RequestedOffers::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argRequestedOffers\" is missing and does not have an android:defaultValue")
            }
            val __legacyOrigin : Origin
            if (bundle.containsKey("argLegacyOrigin")) {
                if (Parcelable::class.java.isAssignableFrom(Origin::class.java) ||
                    Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                    __legacyOrigin = bundle.get("argLegacyOrigin") as Origin?
                        ?: throw IllegalArgumentException("Argument \"argLegacyOrigin\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Origin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argLegacyOrigin\" is missing and does not have an android:defaultValue")
            }
            val __freeCouponOfferRequest : PremiumFreeCouponOfferConfirmationRequest
            if (bundle.containsKey("argFreeCouponOfferRequest")) {
                if (Parcelable::class.java.isAssignableFrom(PremiumFreeCouponOfferConfirmationRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(PremiumFreeCouponOfferConfirmationRequest::class.java)) {
                    __freeCouponOfferRequest = bundle.get("argFreeCouponOfferRequest") as PremiumFreeCouponOfferConfirmationRequest?
                        ?: throw IllegalArgumentException("Argument \"argFreeCouponOfferRequest\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PremiumFreeCouponOfferConfirmationRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argFreeCouponOfferRequest\" is missing and does not have an android:defaultValue")
            }
            // Values are passed positionally in constructor order: origin, requested offers,
            // legacy origin, then request.
            return FreeCouponOfferFragmentArgs(__origin, __requestedOffers, __legacyOrigin,
                __freeCouponOfferRequest)
        }
    }
}
