/*
 * Navigation actions leading from the premium subscription screen to two account screens.
 * AccountFragmentV4 is an import alias for fr.m6.m6replay.fragment.account.AccountFragment, so the
 * two action classes target two distinct AccountFragment types. Each class stores its arguments,
 * returns a fixed R.id action id, and builds a new Bundle on every read of arguments, using keys
 * named after the constructor parameters. Both classes share six arguments, and the second adds
 * argOfferFields. equals, hashCode and toString compare, hash and print every field.
 */
package fr.m6.m6replay.feature.premium.presentation.parent

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.account.fragment.AccountFragment
import fr.m6.m6replay.feature.profile.model.ArgsFields
import fr.evradex.app.R
import java.io.Serializable
import fr.m6.m6replay.fragment.account.AccountFragment as AccountFragmentV4

object PremiumSubscriptionFragmentDirections {
    /**
     * Action to the account screen from the fragment.account package, carrying its initial screen,
     * the two flags, two Int codes and an optional callback Uri.
     */
    class ActionPremiumSubscriptionFragmentToAccountFragmentV4(
        val argInitialScreen: AccountFragmentV4.Screen,
        val argSkippable: Boolean,
        val argQuitIfNotLogged: Boolean,
        val argRestrictionOrigin: Int,
        val argRequestCode: Int,
        val argCallbackUri: Uri?) : NavDirections {
        /**
         * Resolved from generated resources, so it must match an action id declared in the
         * navigation graph.
         */
        override val actionId: Int
            get() = R.id.action_premiumSubscriptionFragment_to_accountFragmentV4

        /**
         * A new Bundle is built on each access, so changes a caller makes to one returned Bundle
         * do not show in the next read.
         */
        override val arguments: Bundle

            get() {
            val __result = Bundle()
            // Screen is stored as Parcelable when its class implements it, else as Serializable.
            // If it implements neither, the key is left out and no exception is thrown.
            if (Parcelable::class.java.isAssignableFrom(AccountFragmentV4.Screen::class.java)) {
                __result.putParcelable("argInitialScreen", this.argInitialScreen as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AccountFragmentV4.Screen::class.java)) {
                __result.putSerializable("argInitialScreen", this.argInitialScreen as Serializable)
            }
            // Flags and Int codes go in as primitives under the same names the receiving side
            // reads.
            __result.putBoolean("argSkippable", this.argSkippable)
            __result.putBoolean("argQuitIfNotLogged", this.argQuitIfNotLogged)
            __result.putInt("argRestrictionOrigin", this.argRestrictionOrigin)
            __result.putInt("argRequestCode", this.argRequestCode)
            // Uri implements Parcelable, so the first branch is taken. A null Uri is stored as a
            // null mapping, which leaves the key present.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                __result.putParcelable("argCallbackUri", this.argCallbackUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                __result.putSerializable("argCallbackUri", this.argCallbackUri as Serializable?)
            }
            return __result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only an exact class match can be equal.
            if (other == null || this::class != other::class) return false

            other as ActionPremiumSubscriptionFragmentToAccountFragmentV4

            if (argInitialScreen != other.argInitialScreen) return false
            if (argSkippable != other.argSkippable) return false
            if (argQuitIfNotLogged != other.argQuitIfNotLogged) return false
            if (argRestrictionOrigin != other.argRestrictionOrigin) return false
            if (argRequestCode != other.argRequestCode) return false
            if (argCallbackUri != other.argCallbackUri) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same 31-based fold as the args class. Booleans add 1 or 0, and Ints are
            // added as they are. For example, screen hash 1 with argSkippable true gives 31 * 1 +
            // 1 = 32 after the second step.
            var result = argInitialScreen.hashCode()
            result = 31 * result + (if (argSkippable) 1 else 0)
            result = 31 * result + (if (argQuitIfNotLogged) 1 else 0)
            result = 31 * result + argRestrictionOrigin
            result = 31 * result + argRequestCode
            // A null callback Uri adds 0.
            result = 31 * result + (argCallbackUri?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints every field in constructor order.
            return "ActionPremiumSubscriptionFragmentToAccountFragmentV4(" +
                    "argInitialScreen=$argInitialScreen, " +
                    "argSkippable=$argSkippable, " +
                    "argQuitIfNotLogged=$argQuitIfNotLogged, " +
                    "argRestrictionOrigin=$argRestrictionOrigin, " +
                    "argRequestCode=$argRequestCode, " +
                    "argCallbackUri=$argCallbackUri" +
                    ")"
        }
    }

    /**
     * Action to the account screen from the feature.account package. It carries the same six
     * arguments as the V4 action plus the required argOfferFields.
     */
    class ActionPremiumSubscriptionFragmentToAccountFragment(
        val argInitialScreen: AccountFragment.Screen,
        val argSkippable: Boolean,
        val argQuitIfNotLogged: Boolean,
        val argRestrictionOrigin: Int,
        val argRequestCode: Int,
        val argCallbackUri: Uri?,
        val argOfferFields: ArgsFields) : NavDirections {
        /**
         * Uses a separate action id from the V4 action, so the two classes target different graph
         * actions.
         */
        override val actionId: Int
            get() = R.id.action_premiumSubscriptionFragment_to_accountFragment

        override val arguments: Bundle

            get() {
            val __result = Bundle()
            // Same Parcelable-then-Serializable choice as the V4 action, with the key left out
            // when neither applies.
            if (Parcelable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                __result.putParcelable("argInitialScreen", this.argInitialScreen as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AccountFragment.Screen::class.java)) {
                __result.putSerializable("argInitialScreen", this.argInitialScreen as Serializable)
            }
            __result.putBoolean("argSkippable", this.argSkippable)
            __result.putBoolean("argQuitIfNotLogged", this.argQuitIfNotLogged)
            __result.putInt("argRestrictionOrigin", this.argRestrictionOrigin)
            __result.putInt("argRequestCode", this.argRequestCode)
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                __result.putParcelable("argCallbackUri", this.argCallbackUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                __result.putSerializable("argCallbackUri", this.argCallbackUri as Serializable?)
            }
            // Unlike the other object arguments, ArgsFields has a final else branch that throws
            // UnsupportedOperationException. That failure surfaces when arguments is read, not
            // when the action is constructed.
            if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                __result.putParcelable("argOfferFields", this.argOfferFields as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                __result.putSerializable("argOfferFields", this.argOfferFields as Serializable)
            } else {
                throw UnsupportedOperationException(ArgsFields::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return __result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Two actions are equal only if they are of this exact class and all seven fields
            // match.
            if (other == null || this::class != other::class) return false

            other as ActionPremiumSubscriptionFragmentToAccountFragment

            if (argInitialScreen != other.argInitialScreen) return false
            if (argSkippable != other.argSkippable) return false
            if (argQuitIfNotLogged != other.argQuitIfNotLogged) return false
            if (argRestrictionOrigin != other.argRestrictionOrigin) return false
            if (argRequestCode != other.argRequestCode) return false
            if (argCallbackUri != other.argCallbackUri) return false
            if (argOfferFields != other.argOfferFields) return false

            return true
        }

        override fun hashCode(): Int {
            // Same fold as the V4 action, extended with the argOfferFields hash as the last step.
            var result = argInitialScreen.hashCode()
            result = 31 * result + (if (argSkippable) 1 else 0)
            result = 31 * result + (if (argQuitIfNotLogged) 1 else 0)
            result = 31 * result + argRestrictionOrigin
            result = 31 * result + argRequestCode
            result = 31 * result + (argCallbackUri?.hashCode() ?: 0)
            result = 31 * result + argOfferFields.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints all seven fields in constructor order.
            return "ActionPremiumSubscriptionFragmentToAccountFragment(" +
                    "argInitialScreen=$argInitialScreen, " +
                    "argSkippable=$argSkippable, " +
                    "argQuitIfNotLogged=$argQuitIfNotLogged, " +
                    "argRestrictionOrigin=$argRestrictionOrigin, " +
                    "argRequestCode=$argRequestCode, " +
                    "argCallbackUri=$argCallbackUri, " +
                    "argOfferFields=$argOfferFields" +
                    ")"
        }
    }
}
