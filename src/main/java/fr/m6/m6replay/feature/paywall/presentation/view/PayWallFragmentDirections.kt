/*
 * Builds the navigation actions that leave the paywall screen. Each nested data class pairs one
 * fixed action id with a Bundle of arguments. A caller creates one from typed values and hands it
 * to a NavController, which reads `actionId` and `arguments`. The Bundle keys are string literals
 * and must match the names the destination reads back. Nothing is shared between calls: each read
 * of `arguments` builds a new Bundle, storing object values as Parcelable when their declared
 * class allows it and otherwise as Serializable.
 */
package fr.m6.m6replay.feature.paywall.presentation.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.account.fragment.AccountFragment
import fr.m6.m6replay.feature.premium.domain.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.profile.model.ArgsFields
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import java.io.Serializable

/**
 * Holds no state of its own and serves only to group the three direction types under the paywall
 * screen.
 */
object PayWallFragmentDirections {

    /**
     * As a data class, two instances are equal only when all seven argument values are equal.
     */
    data class ActionPayWallFragmentToPremiumSubscriptionFragment(
        val argOrigin: PremiumSubscriptionOrigin,
        val argInitialRequestedOffers: InitialRequestedOffers,
        val argProgramId: Long,
        val argMediaId: String?,
        val argMedia: Media?,
        val argCallbackUrl: String?,
        val argLegacyOrigin: Origin,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_payWallFragment_to_premiumSubscriptionFragment
        /**
         * The getter runs on every read, so each access builds a fresh Bundle from the current
         * property values rather than returning a cached one.
         */
        override val arguments: Bundle
            get() =
            Bundle().apply {
                // The check uses the declared class PremiumSubscriptionOrigin, not the runtime
                // class of the value, so every value of this argument is stored the same way.
                // Parcelable is tried first, so it wins when a class implements both.
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    putParcelable("argOrigin", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    putSerializable("argOrigin", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argOrigin)
                } else {
                    // For the required object arguments this branch throws, so reading `arguments`
                    // fails outright rather than yielding a Bundle without the key.
                    throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
                    putParcelable(
                        "argInitialRequestedOffers",
                        this@ActionPayWallFragmentToPremiumSubscriptionFragment.argInitialRequestedOffers as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
                    putSerializable(
                        "argInitialRequestedOffers",
                        this@ActionPayWallFragmentToPremiumSubscriptionFragment.argInitialRequestedOffers as
                            Serializable
                    )
                } else {
                    throw UnsupportedOperationException(InitialRequestedOffers::class.java.toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Primitives and Strings go straight in. A null argMediaId is still written under
                // its key as a null entry, so the key is present either way.
                putLong("argProgramId", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argProgramId)
                putString("argMediaId", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argMediaId)
                // argMedia is nullable, so the casts use the nullable forms and a null media is
                // written as a null entry. Unlike the two required objects above, there is no
                // throwing else branch here.
                if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
                    putParcelable("argMedia", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argMedia as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
                    putSerializable("argMedia", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argMedia as Serializable?)
                }
                putString("argCallbackUrl", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argCallbackUrl)
                // argLegacyOrigin is non-null but follows the same two-branch pattern as argMedia,
                // with no throwing fallback.
                if (Parcelable::class.java.isAssignableFrom(Origin::class.java)) {
                    putParcelable("argLegacyOrigin", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argLegacyOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                    putSerializable("argLegacyOrigin", this@ActionPayWallFragmentToPremiumSubscriptionFragment.argLegacyOrigin)
                }
            }
    }

    /**
     * Carries the arguments for the account screen. argOfferFields is required and non-null, while
     * argCallbackUri may be null.
     */
    data class ActionPayWallFragmentToAccountFragment(
        val argInitialScreen: AccountFragment.Screen,
        val argSkippable: Boolean,
        val argQuitIfNotLogged: Boolean,
        val argRestrictionOrigin: Int,
        val argRequestCode: Int,
        val argCallbackUri: Uri?,
        val argOfferFields: ArgsFields,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_payWallFragment_to_accountFragment
        override val arguments: Bundle
            get() =
            Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                    putParcelable("argInitialScreen", this@ActionPayWallFragmentToAccountFragment.argInitialScreen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                    putSerializable("argInitialScreen", this@ActionPayWallFragmentToAccountFragment.argInitialScreen)
                }
                putBoolean("argSkippable", this@ActionPayWallFragmentToAccountFragment.argSkippable)
                putBoolean("argQuitIfNotLogged", this@ActionPayWallFragmentToAccountFragment.argQuitIfNotLogged)
                // Both ints are passed through unchanged with no range check, so any Int value,
                // including zero or negative, reaches the destination.
                putInt("argRestrictionOrigin", this@ActionPayWallFragmentToAccountFragment.argRestrictionOrigin)
                putInt("argRequestCode", this@ActionPayWallFragmentToAccountFragment.argRequestCode)
                // android.net.Uri implements Parcelable, so the first branch is the one taken. A
                // null argCallbackUri is stored as a null Parcelable under the key.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    putParcelable("argCallbackUri", this@ActionPayWallFragmentToAccountFragment.argCallbackUri as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    putSerializable("argCallbackUri", this@ActionPayWallFragmentToAccountFragment.argCallbackUri as Serializable?)
                }
                // argOfferFields is the only argument of this class whose type check throws when
                // neither interface matches.
                if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                    putParcelable("argOfferFields", this@ActionPayWallFragmentToAccountFragment.argOfferFields as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                    putSerializable("argOfferFields", this@ActionPayWallFragmentToAccountFragment.argOfferFields as Serializable)
                } else {
                    throw UnsupportedOperationException(ArgsFields::class.java.toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    /**
     * Variant of [ActionPayWallFragmentToAccountFragment] targeting the legacy account fragment,
     * without offer fields.
     */
    data class ActionPayWallFragmentToAccountFragmentV4(
        val argInitialScreen: fr.m6.m6replay.fragment.account.AccountFragment.Screen,
        val argSkippable: Boolean,
        val argQuitIfNotLogged: Boolean,
        val argRestrictionOrigin: Int,
        val argRequestCode: Int,
        val argCallbackUri: Uri?,
    ) : NavDirections {
        /**
         * Uses a different action id from ActionPayWallFragmentToAccountFragment, while its Bundle
         * keys are the same, minus argOfferFields.
         */
        override val actionId: Int
            get() = R.id.action_payWallFragment_to_accountFragmentV4
        override val arguments: Bundle
            get() =
            Bundle().apply {
                // The Screen type is written fully qualified because the imported AccountFragment
                // names the other account class. The check and storage follow the same
                // Parcelable-then-Serializable order as the other classes.
                if (Parcelable::class.java.isAssignableFrom(fr.m6.m6replay.fragment.account.AccountFragment.Screen::class.java)) {
                    putParcelable("argInitialScreen", this@ActionPayWallFragmentToAccountFragmentV4.argInitialScreen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(fr.m6.m6replay.fragment.account.AccountFragment.Screen::class.java)) {
                    putSerializable("argInitialScreen", this@ActionPayWallFragmentToAccountFragmentV4.argInitialScreen)
                }
                putBoolean("argSkippable", this@ActionPayWallFragmentToAccountFragmentV4.argSkippable)
                putBoolean("argQuitIfNotLogged", this@ActionPayWallFragmentToAccountFragmentV4.argQuitIfNotLogged)
                putInt("argRestrictionOrigin", this@ActionPayWallFragmentToAccountFragmentV4.argRestrictionOrigin)
                putInt("argRequestCode", this@ActionPayWallFragmentToAccountFragmentV4.argRequestCode)
                // Same Uri handling as the non-V4 class: Parcelable is taken, and a null value is
                // stored as a null entry.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    putParcelable("argCallbackUri", this@ActionPayWallFragmentToAccountFragmentV4.argCallbackUri as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    putSerializable("argCallbackUri", this@ActionPayWallFragmentToAccountFragmentV4.argCallbackUri as Serializable?)
                }
            }
    }
}
