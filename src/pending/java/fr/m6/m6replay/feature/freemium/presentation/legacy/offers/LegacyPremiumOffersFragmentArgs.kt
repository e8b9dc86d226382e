/*
 * Rebuilds the five navigation arguments of the legacy premium offers screen from a Bundle.
 * fromBundle reads the keys in declaration order and stops at the first failure. argOrigin,
 * argRequestedOffers and argLegacyOrigin must be present and non-null, while argMedia and
 * argProgram fall back to null when their key is absent.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin

import java.io.Serializable

/**
 * Nullable fields are exactly the arguments whose key may be missing from the bundle.
 */
data class LegacyPremiumOffersFragmentArgs(
    val argOrigin: PremiumSubscriptionOrigin,
    val argRequestedOffers: RequestedOffers,
    val argMedia: Media?,
    val argProgram: Program?,
    val argLegacyOrigin: Origin
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        /**
         * JvmStatic lets Java callers call fromBundle as a static method on the class.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LegacyPremiumOffersFragmentArgs {
            // The class loader is set before any read so that Bundle.get can unparcel the app's
            // own Parcelable types rather than relying on the default loader.
            bundle.setClassLoader(LegacyPremiumOffersFragmentArgs::class.java.classLoader)
            val __argOrigin: PremiumSubscriptionOrigin?
            if (!bundle.containsKey("argOrigin")) {
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
            } else {
                // A type that could not have been stored in a bundle is rejected before the read;
                // enums pass because they are Serializable.
                if (!Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) &&
                        !Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    throw UnsupportedOperationException("${PremiumSubscriptionOrigin::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // Bundle.get returns null both for an absent key and for a stored null, so the
                // containsKey check above is what tells a missing argument from a null one.
                __argOrigin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                if (__argOrigin == null) {
                    throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
                }
            }
            val __argRequestedOffers: RequestedOffers?
            if (!bundle.containsKey("argRequestedOffers")) {
                throw IllegalArgumentException("Required argument \"argRequestedOffers\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java) &&
                        !Serializable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
                    throw UnsupportedOperationException("${RequestedOffers::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                __argRequestedOffers = bundle.get("argRequestedOffers") as RequestedOffers?
                if (__argRequestedOffers == null) {
                    throw IllegalArgumentException("Argument \"argRequestedOffers\" is marked as non-null but was passed a null value.")
                }
            }
            val __argMedia: Media?
            if (bundle.containsKey("argMedia")) {
                if (!Parcelable::class.java.isAssignableFrom(Media::class.java) &&
                        !Serializable::class.java.isAssignableFrom(Media::class.java)) {
                    throw UnsupportedOperationException("${Media::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                __argMedia = bundle.get("argMedia") as Media?
            } else {
                __argMedia = null
            }
            val __argProgram: Program?
            if (bundle.containsKey("argProgram")) {
                if (!Parcelable::class.java.isAssignableFrom(Program::class.java) &&
                        !Serializable::class.java.isAssignableFrom(Program::class.java)) {
                    throw UnsupportedOperationException("${Program::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                __argProgram = bundle.get("argProgram") as Program?
            } else {
                __argProgram = null
            }
            // The same required checks as for argOrigin apply. Any failure aborts the call, so a
            // partly built args object is never returned.
            val __argLegacyOrigin: Origin?
            if (!bundle.containsKey("argLegacyOrigin")) {
                throw IllegalArgumentException("Required argument \"argLegacyOrigin\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(Origin::class.java) &&
                        !Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                    throw UnsupportedOperationException("${Origin::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                __argLegacyOrigin = bundle.get("argLegacyOrigin") as Origin?
                if (__argLegacyOrigin == null) {
                    throw IllegalArgumentException("Argument \"argLegacyOrigin\" is marked as non-null but was passed a null value.")
                }
            }
            // The three required values are non-null here because every null path above threw,
            // which lets them fill the non-null parameters.
            return LegacyPremiumOffersFragmentArgs(
                    __argOrigin, __argRequestedOffers, __argMedia, __argProgram,
                    __argLegacyOrigin)
        }
    }
}
