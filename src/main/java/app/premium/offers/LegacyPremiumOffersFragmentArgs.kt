/*
 * Reads the offers screen's navigation arguments back out of a Bundle, checking each one and
 * failing at the first problem. fromBundle reads argOrigin, then argRequestedOffers, then the
 * optional argLegacyMedia, then argLegacyOrigin, and builds the data class only after all of them
 * pass. Each class must be Parcelable or Serializable, checked by reflection, otherwise
 * UnsupportedOperationException is thrown. A missing required key, or a stored null for a non-null
 * argument, throws IllegalArgumentException. Because the checks run in that order, the first
 * failing argument decides which exception is raised.
 */
package app.premium.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia
import fr.m6.m6replay.util.Origin
import java.io.Serializable

/**
 * argLegacyMedia is the only argument that may be absent or null; the other three must be present
 * and non-null.
 */
data class LegacyPremiumOffersFragmentArgs(
    val argOrigin: PremiumSubscriptionOrigin,
    val argRequestedOffers: RequestedOffers,
    val argLegacyOrigin: Origin,
    val argLegacyMedia: LegacyMedia?
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): LegacyPremiumOffersFragmentArgs {
            // The class loader is set before any value is read so that Parcelable values of this
            // app's classes can be rebuilt from the Bundle.
            bundle.classLoader = LegacyPremiumOffersFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("argOrigin")) {
                throw IllegalArgumentException(
                    "Required argument \"argOrigin\" is missing and " +
                            "does not have an android:defaultValue"
                )
            } else {
                val originArg: PremiumSubscriptionOrigin?
                if (Parcelable::class.java
                        .isAssignableFrom(PremiumSubscriptionOrigin::class.java) ||
                    Serializable::class.java
                        .isAssignableFrom(PremiumSubscriptionOrigin::class.java)
                ) {
                    // bundle.get returns whatever is stored under the key. A value of another type
                    // makes this cast throw ClassCastException, while a stored null passes through
                    // to the check below.
                    originArg = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                } else {
                    throw UnsupportedOperationException(
                        PremiumSubscriptionOrigin::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that exists but holds null is refused here, separately from the
                // missing-key check above.
                if (originArg == null) {
                    throw IllegalArgumentException(
                        "Argument \"argOrigin\" is marked as non-null but was passed a null value."
                    )
                }
                if (!bundle.containsKey("argRequestedOffers")) {
                    throw IllegalArgumentException(
                        "Required argument \"argRequestedOffers\" is missing and " +
                                "does not have an android:defaultValue"
                    )
                } else {
                    val requestedOffersArg: RequestedOffers?
                    if (!Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java) && !Serializable::class.java.isAssignableFrom(
                            RequestedOffers::class.java)) {
                        throw UnsupportedOperationException(
                            RequestedOffers::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    } else {
                        requestedOffersArg = bundle.get("argRequestedOffers") as RequestedOffers?
                        if (requestedOffersArg == null) {
                            throw IllegalArgumentException(
                                "Argument \"argRequestedOffers\" is marked as non-null but was passed a null value."
                            )
                        }
                        val legacyMediaArg: LegacyMedia?
                        if (bundle.containsKey("argLegacyMedia")) {
                            if (!Parcelable::class.java
                                    .isAssignableFrom(LegacyMedia::class.java) &&
                                !Serializable::class.java
                                    .isAssignableFrom(LegacyMedia::class.java)
                            ) {
                                throw UnsupportedOperationException(
                                    LegacyMedia::class.java.name +
                                            " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }

                            legacyMediaArg = bundle.get("argLegacyMedia") as LegacyMedia?
                        } else {
                            legacyMediaArg = null
                        }

                        // argLegacyOrigin is read last even though it is the third constructor
                        // parameter, so a Bundle missing both it and argRequestedOffers reports
                        // argRequestedOffers.
                        if (!bundle.containsKey("argLegacyOrigin")) {
                            throw IllegalArgumentException(
                                "Required argument \"argLegacyOrigin\" is missing and " +
                                        "does not have an android:defaultValue"
                            )
                        } else {
                            val legacyOriginArg: Origin?
                            if (!Parcelable::class.java.isAssignableFrom(Origin::class.java) && !Serializable::class.java.isAssignableFrom(
                                    Origin::class.java)) {
                                throw UnsupportedOperationException(
                                    Origin::class.java.name +
                                            " must implement Parcelable or Serializable or must be an Enum."
                                )
                            } else {
                                legacyOriginArg = bundle.get("argLegacyOrigin") as Origin?
                                if (legacyOriginArg == null) {
                                    throw IllegalArgumentException(
                                        "Argument \"argLegacyOrigin\" is marked as non-null but was passed a null value."
                                    )
                                }
                                // The arguments are passed in constructor order, not in the order
                                // they were read.
                                return LegacyPremiumOffersFragmentArgs(originArg, requestedOffersArg,
                                    legacyOriginArg, legacyMediaArg)
                            }
                        }
                    }
                }
            }
        }
    }
}
