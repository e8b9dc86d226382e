/*
 * Holds the two arguments the free coupon submission screen receives and rebuilds them from a
 * Bundle. fromBundle reads argFreeCouponSubmissionRequest first and argOrigin second. It throws at
 * the first key that is missing, holds null, or has a type that is neither Parcelable nor
 * Serializable, so the data class is built only once both values are present.
 */
package app.premium.freecoupon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import java.io.Serializable

data class FreeCouponSubmissionFragmentArgs(
    /**
     * The request.
     */
    val argFreeCouponSubmissionRequest: PremiumFreeCouponSubmissionRequest,

    /**
     * The origin.
     */
    val argOrigin: PremiumSubscriptionOrigin
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FreeCouponSubmissionFragmentArgs {
            // Sets this class's loader on the Bundle before any get, so Parcelable values unpacked
            // lazily from a parcel can be resolved.
            bundle.setClassLoader(FreeCouponSubmissionFragmentArgs::class.java.classLoader)
            val __freeCouponSubmissionRequest : PremiumFreeCouponSubmissionRequest
            // Example: a Bundle holding only argOrigin fails here with the missing-argument
            // IllegalArgumentException, and argOrigin is never read.
            if (bundle.containsKey("argFreeCouponSubmissionRequest")) {
                if (Parcelable::class.java.isAssignableFrom(PremiumFreeCouponSubmissionRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(PremiumFreeCouponSubmissionRequest::class.java)) {
                    __freeCouponSubmissionRequest = bundle.get("argFreeCouponSubmissionRequest") as PremiumFreeCouponSubmissionRequest?
                        ?: throw IllegalArgumentException("Argument \"argFreeCouponSubmissionRequest\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PremiumFreeCouponSubmissionRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argFreeCouponSubmissionRequest\" is missing and does not have an android:defaultValue")
            }
            val __origin : PremiumSubscriptionOrigin
            if (bundle.containsKey("argOrigin")) {
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    // This uses the same nullable cast and elvis check as the request above, so a
                    // key explicitly mapped to null throws the non-null IllegalArgumentException
                    // rather than a cast error.
                    __origin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                        ?: throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
            }
            // The order matches the constructor: request first, then origin.
            return FreeCouponSubmissionFragmentArgs(__freeCouponSubmissionRequest, __origin)
        }
    }
}
