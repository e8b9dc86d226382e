/*
 * Builds Navigation component directions from the legacy premium offers screen to two
 * destinations. Each nested class implements NavDirections: actionId names the navigation action
 * resource, and arguments packs the constructor values into a new Bundle under fixed keys. The
 * getter picks putParcelable or putSerializable by checking each declared type at runtime. equals,
 * hashCode and toString use only the constructor values, so two directions built with equal
 * arguments compare equal. The outer class has a private constructor and no members of its own, so
 * it serves only as a namespace for the two actions.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest
import fr.m6.m6replay.model.Theme
import fr.evradex.app.R
import java.io.Serializable

class LegacyPremiumOffersFragmentDirections private constructor() {
    public class ActionLegacyPremiumOffersFragmentToLegacyPrileLorFragment(
        public val params: PrileLorParams
    ) : NavDirections {
        public override val actionId: Int =
                R.id.action_legacyPremiumOffersFragment_to_legacyPrileLorFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made against the declared class, not the runtime value. If the type
                // implements both interfaces, the Parcelable branch wins.
                if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    // This is thrown only when arguments is read, not when the direction is
                    // constructed. Creating an instance therefore never fails on the argument
                    // type.
                    throw UnsupportedOperationException(PrileLorParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        public override fun hashCode(): Int {
            // The hash depends only on params, which matches equals comparing only params.
            val result = params.hashCode()
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing exact classes means a subclass instance is never equal to this one, even
            // with the same params.
            if (other == null || this::class != other::class) return false

            other as ActionLegacyPremiumOffersFragmentToLegacyPrileLorFragment

            if (params != other.params) return false

            return true
        }

        public override fun toString(): String =
                "ActionLegacyPremiumOffersFragmentToLegacyPrileLorFragment(params=$params)"
    }

    public class ActionLegacyPremiumOffersFragmentToLegacyBririToFragment(
        public val argOrigin: PremiumSubscriptionOrigin,
        public val argRequest: PremiumSubscribeRequest.EnterCoupon,
        public val argTheme: Theme?
    ) : NavDirections {
        public override val actionId: Int =
                R.id.action_legacyPremiumOffersFragment_to_legacyBririToFragment

        /**
         * A new Bundle is built on every read, so changing the returned Bundle does not affect
         * this object.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    result.putParcelable("argOrigin", this.argOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    result.putSerializable("argOrigin", this.argOrigin as Serializable)
                } else {
                    throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscribeRequest.EnterCoupon::class.java)) {
                    result.putParcelable("argRequest", this.argRequest as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PremiumSubscribeRequest.EnterCoupon::class.java)) {
                    result.putSerializable("argRequest", this.argRequest as Serializable)
                } else {
                    throw UnsupportedOperationException(PremiumSubscribeRequest.EnterCoupon::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Theme is nullable, so the casts are to nullable types, and a null theme is
                // stored under "argTheme" as a null value. There is no else branch here: if Theme
                // were neither Parcelable nor Serializable, the key would be left out instead of
                // an exception being thrown.
                if (Parcelable::class.java.isAssignableFrom(Theme::class.java)) {
                    result.putParcelable("argTheme", this.argTheme as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Theme::class.java)) {
                    result.putSerializable("argTheme", this.argTheme as Serializable?)
                }
                return result
            }

        public override fun hashCode(): Int {
            var result = argOrigin.hashCode()
            result = 31 * result + argRequest.hashCode()
            // A null theme adds 0. For example, with origin hash 1, request hash 2 and a null
            // theme, the result is 31*(31*1+2)+0 = 1023.
            result = 31 * result + (argTheme?.hashCode() ?: 0)
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionLegacyPremiumOffersFragmentToLegacyBririToFragment

            // Fields are compared in the same order they are hashed, and the first mismatch
            // returns false.
            if (argOrigin != other.argOrigin) return false
            if (argRequest != other.argRequest) return false
            if (argTheme != other.argTheme) return false

            return true
        }

        public override fun toString(): String =
                "ActionLegacyPremiumOffersFragmentToLegacyBririToFragment(argOrigin=$argOrigin, argRequest=$argRequest, argTheme=$argTheme)"
    }
}
