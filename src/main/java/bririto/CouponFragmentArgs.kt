/*
 * Typed navigation arguments for the coupon screen, rebuilt from a Bundle by fromBundle. The
 * origin is stored under argOrigin, the coupon under argRequest and the optional theme under
 * argTheme. The first two keys are required and their values must be non-null. Equality and
 * hashing cover all three values, so two argument sets compare equal when their contents do.
 */
package bririto

import android.os.Bundle
import android.os.Parcelable
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import androidx.navigation.NavArgs
import java.io.Serializable

class CouponFragmentArgs constructor(
    @JvmField
    val origin: PremiumSubscriptionOrigin,
    @JvmField
    val coupon: PremiumSubscribeRequest.SubmittedCoupon,
    @JvmField
    val theme: Offer.Extra.Theme?,
) : NavArgs {

    override fun toString(): String {
        return "LegacyBririToFragmentArgs(argOrigin=$origin, argRequest=$coupon, argTheme=$theme)"
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CouponFragmentArgs) {
            return false
        }
        // Compares by value, so the nullable theme matches when both sides are null.
        return this.origin == other.origin &&
                this.coupon == other.coupon &&
                this.theme == other.theme
    }

    override fun hashCode(): Int {
        var result = this.origin.hashCode()
        result = 31 * result + this.coupon.hashCode()
        // For a null theme the nullable hashCode extension yields 0, so the result is 31 * (31 *
        // origin + coupon); Int overflow simply wraps.
        result = 31 * result + this.theme.hashCode()
        return result
    }

    companion object {

        @JvmStatic
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun fromBundle(bundle: Bundle): CouponFragmentArgs {
            // The class loader is set first so that custom Parcelable or Serializable values in
            // the bundle can be unmarshalled.
            bundle.classLoader = CouponFragmentArgs::class.java.classLoader
            val origin: PremiumSubscriptionOrigin
            if (bundle.containsKey("argOrigin")) {
                // Runtime check that the declared type can be stored in a Bundle; otherwise the
                // arguments cannot be read at all.
                if (Parcelable::class.java.isAssignableFrom(
                        PremiumSubscriptionOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class
                        .java)) {
                    // A wrongly typed value throws ClassCastException at the cast, and a stored
                    // null throws IllegalArgumentException.
                    origin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                            ?: throw IllegalArgumentException("Argument \"argOrigin\" is marked " +
                                    "as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        PremiumSubscriptionOrigin::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                // A missing required key fails fast instead of producing a half-built object.
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val coupon: PremiumSubscribeRequest.SubmittedCoupon
            // The coupon is read from the key argRequest, the same name that toString shows.
            if (bundle.containsKey("argRequest")) {
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscribeRequest
                        .SubmittedCoupon::class.java) ||
                    Serializable::class.java.isAssignableFrom(PremiumSubscribeRequest
                        .SubmittedCoupon::class.java)) {
                    coupon = bundle.get("argRequest") as PremiumSubscribeRequest.SubmittedCoupon?
                            ?: throw IllegalArgumentException("Argument \"argRequest\" is marked " +
                                    "as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PremiumSubscribeRequest.SubmittedCoupon::class
                        .java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",)
                }
            } else {
                throw IllegalArgumentException("Required argument \"argRequest\" is missing " +
                        "and does not have an android:defaultValue")
            }
            val theme: Offer.Extra.Theme?
            if (bundle.containsKey("argTheme")) {
                if (Parcelable::class.java.isAssignableFrom(Offer.Extra.Theme::class.java) ||
                    Serializable::class.java.isAssignableFrom(Offer.Extra.Theme::class.java)) {
                    theme = bundle.get("argTheme") as Offer.Extra.Theme?
                } else {
                    throw UnsupportedOperationException(
                        Offer.Extra.Theme::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                theme = null
            }
            return CouponFragmentArgs(origin, coupon, theme)
        }
    }
}
