/*
 * Rebuilds the coupon-entry screen's navigation arguments from a Bundle: an origin and a coupon
 * request that must be present and non-null, plus an optional theme. fromBundle reads the three
 * keys in order. It casts each stored value once its declared class is found to be Parcelable or
 * Serializable. It throws on the first required key that is absent or null, so callers get either
 * a complete object or an exception.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.coupon

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest.EnterCoupon
import fr.m6.m6replay.model.Theme

import java.io.Serializable

data class LegacyBririToFragmentArgs(
    val argOrigin: PremiumSubscriptionOrigin,
    val argRequest: EnterCoupon,
    val argTheme: Theme? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LegacyBririToFragmentArgs {
            // Points the bundle at this class's loader so the app's own Parcelable and
            // Serializable types can be resolved when values are read back below.
            bundle.setClassLoader(LegacyBririToFragmentArgs::class.java.classLoader)
            val __argOrigin : PremiumSubscriptionOrigin?
            if (bundle.containsKey("argOrigin")) {
                // The check is on the declared class, not on the stored value, so it gives the
                // same answer on every call. If the bundle held some other type under this key,
                // the cast below would fail with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    __argOrigin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                }
                else {
                    throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected separately from a missing
                // key.
                if (__argOrigin == null) {
                    throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
                }
            } else {
                // For example, a bundle holding only argRequest fails here, before argRequest is
                // ever read.
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
            }
            val __argRequest : EnterCoupon?
            if (bundle.containsKey("argRequest")) {
                if (Parcelable::class.java.isAssignableFrom(EnterCoupon::class.java) ||
                        Serializable::class.java.isAssignableFrom(EnterCoupon::class.java)) {
                    __argRequest = bundle.get("argRequest") as EnterCoupon?
                }
                else {
                    throw UnsupportedOperationException(EnterCoupon::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__argRequest == null) {
                    throw IllegalArgumentException("Argument \"argRequest\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argRequest\" is missing and does not have an android:defaultValue")
            }
            val __argTheme : Theme?
            if (bundle.containsKey("argTheme")) {
                if (Parcelable::class.java.isAssignableFrom(Theme::class.java) ||
                        Serializable::class.java.isAssignableFrom(Theme::class.java)) {
                    __argTheme = bundle.get("argTheme") as Theme?
                }
                else {
                    throw UnsupportedOperationException(Theme::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __argTheme = null
            }
            return LegacyBririToFragmentArgs(__argOrigin, __argRequest, __argTheme)
        }
    }
}
