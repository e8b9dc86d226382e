/*
 * Rebuilds the typed arguments of the coupon screen from a navigation Bundle. fromBundle reads the
 * keys in a fixed order: "argOrigin", then "argRequest", then "argTheme". The first two must be
 * present and non-null, while "argTheme" is optional and may be null. Before each cast, the code
 * checks that the declared type is Parcelable or Serializable. Any failure throws instead of
 * returning a partly filled object.
 */
package fr.evradex.app.mobile.feature.premium.presentation.coupon

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.model.Theme

import java.io.Serializable

/**
 * argTheme defaults to null, so callers and fromBundle can leave it out; the other two have no
 * default and must always be supplied.
 */
data class SaltoBririToFragmentArgs(
        val argOrigin: PremiumSubscriptionOrigin,

        val argRequest: PremiumSubscribeRequest.EnterCoupon,

        val argTheme: Theme? = null) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SaltoBririToFragmentArgs {
            // The Bundle gets this class's loader so that custom Parcelable or Serializable values
            // can be resolved when they are read back.
            bundle.classLoader = SaltoBririToFragmentArgs::class.java.classLoader
            val argOrigin: PremiumSubscriptionOrigin?
            if (bundle.containsKey("argOrigin")) {
                // The test looks at the declared class, not the stored value, so a type that is
                // neither Parcelable nor Serializable fails as soon as the key exists.
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    // containsKey is true even for a key stored with a null value, so that case
                    // reaches the null check below and throws IllegalArgumentException.
                    argOrigin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                    if (argOrigin == null) {
                        throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
            }
            val argRequest: PremiumSubscribeRequest.EnterCoupon?
            if (bundle.containsKey("argRequest")) {
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscribeRequest.EnterCoupon::class.java) ||
                        Serializable::class.java.isAssignableFrom(PremiumSubscribeRequest.EnterCoupon::class.java)) {
                    argRequest = bundle.get("argRequest") as PremiumSubscribeRequest.EnterCoupon?
                    if (argRequest == null) {
                        throw IllegalArgumentException("Argument \"argRequest\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PremiumSubscribeRequest.EnterCoupon::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argRequest\" is missing and does not have an android:defaultValue")
            }
            // Unlike the two required keys, a null value stored under "argTheme" is accepted as
            // is.
            val argTheme : Theme?
            if (bundle.containsKey("argTheme")) {
                argTheme = if (Parcelable::class.java.isAssignableFrom(Theme::class.java) ||
                        Serializable::class.java.isAssignableFrom(Theme::class.java)) {
                    bundle.get("argTheme") as Theme?
                } else {
                    throw UnsupportedOperationException(Theme::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key yields null, matching the constructor default.
                argTheme = null
            }
            // Because the checks run in order, a Bundle missing both required keys reports only
            // "argOrigin".
            return SaltoBririToFragmentArgs(argOrigin, argRequest, argTheme)
        }
    }
}
