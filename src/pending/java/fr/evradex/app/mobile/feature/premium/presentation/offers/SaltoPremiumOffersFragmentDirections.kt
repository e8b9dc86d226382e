/*
 * Groups the two navigation actions that leave the premium offers screen. One goes to
 * SaltoPrileLor with a PrileLorParams; the other goes to SaltoBririTo with an origin, an
 * EnterCoupon request and an optional Theme. Each action pairs a fixed resource id with a Bundle
 * that is built again on every read of arguments, using the keys "params", "argOrigin",
 * "argRequest" and "argTheme". equals and hashCode cover every constructor value, so two actions
 * with equal inputs are interchangeable.
 */
package fr.evradex.app.mobile.feature.premium.presentation.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams
import fr.m6.m6replay.feature.premium.presentation.model.PremiumSubscribeRequest.EnterCoupon
import fr.m6.m6replay.model.Theme
import fr.evradex.app.R
import java.io.Serializable

/**
 * The private constructor keeps this outer class as a namespace only; callers instantiate the
 * nested action classes directly.
 */
class SaltoPremiumOffersFragmentDirections private constructor() {
  public class ActionSaltoPremiumOffersFragmentToSaltoPrileLorFragment(params: 
      PrileLorParams) : NavDirections {
    override val actionId: Int = 
      R.id.action_saltoPremiumOffersFragment_to_saltoPrileLorFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Parcelable form wins over Serializable when the class supports both; if it supports
        // neither, every read of arguments throws.
        if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
            result.putParcelable("params", this.params)
        } else if (Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)
            ) {
            result.putSerializable("params", this.params as Serializable)
        } else {
            throw UnsupportedOperationException(PrileLorParams::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    @JvmField
    public val params: PrileLorParams

    /**
     * The parameter is stored once here and then read by arguments, equals, hashCode and toString.
     */
    init {
        this.params = params
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || this::class != other::class) {
        return false
      }
      other as ActionSaltoPremiumOffersFragmentToSaltoPrileLorFragment
      if (this.params != other.params) {
        return false
      }
      return true
    }

    /**
     * This hash equals params.hashCode(), because the fold starts from 0 and has a single term.
     */
    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + (this.params.hashCode())
      return result
    }

    override fun toString(): String {
      return "ActionSaltoPremiumOffersFragmentToSaltoPrileLorFragment(params=${this.params})"
    }
  }

  /**
   * argTheme is the only nullable argument; argOrigin and argRequest must be present.
   */
  public class ActionSaltoPremiumOffersFragmentToSaltoBririToFragment(
    @JvmField
    public val argOrigin: PremiumSubscriptionOrigin,
    @JvmField
    public val argRequest: EnterCoupon,
    @JvmField
    public val argTheme: Theme?
  ) : NavDirections {
    override val actionId: Int = R.id.action_saltoPremiumOffersFragment_to_saltoBririToFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The cast is needed because the declared type is not statically Parcelable; once the
        // class check has passed, it cannot fail for this non-null value.
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            result.putParcelable("argOrigin", this.argOrigin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)
            ) {
            result.putSerializable("argOrigin", this.argOrigin as Serializable)
        } else {
            throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same Parcelable-first rule applies to the coupon request, and it throws when
        // EnterCoupon supports neither form.
        if (Parcelable::class.java.isAssignableFrom(EnterCoupon::class.java)) {
            result.putParcelable("argRequest", this.argRequest as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EnterCoupon::class.java)) {
            result.putSerializable("argRequest", this.argRequest as Serializable)
        } else {
            throw UnsupportedOperationException(EnterCoupon::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike the two required arguments, this branch has no else: if Theme supports neither
        // form, the key is simply left out, and a null argTheme is stored as a null value under
        // "argTheme".
        if (Parcelable::class.java.isAssignableFrom(Theme::class.java)) {
            result.putParcelable("argTheme", this.argTheme as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Theme::class.java)) {
            result.putSerializable("argTheme", this.argTheme as Serializable?)
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || this::class != other::class) {
        return false
      }
      other as ActionSaltoPremiumOffersFragmentToSaltoBririToFragment
      if (this.argOrigin != other.argOrigin) {
        return false
      }
      if (this.argRequest != other.argRequest) {
        return false
      }
      // Using != on a nullable field treats two null themes as equal, so actions without a theme
      // match when their other fields match.
      if (this.argTheme != other.argTheme) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + (this.argOrigin.hashCode())
      result = 31 * result + (this.argRequest.hashCode())
      // A null theme contributes 0; for example, an origin hash of 1, a request hash of 2 and no
      // theme give (1*31+2)*31 + 0 = 1023.
      result = 31 * result + (this.argTheme?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionSaltoPremiumOffersFragmentToSaltoBririToFragment(argOrigin=${this.argOrigin}, argRequest=${this.argRequest}, argTheme=${this.argTheme})"
    }
  }
}
