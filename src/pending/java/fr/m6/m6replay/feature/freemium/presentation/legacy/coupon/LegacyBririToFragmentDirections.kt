/*
 * Describes the one navigation action from the legacy coupon-entry screen to the legacy PrileLor
 * screen. The companion factory wraps PrileLorParams in an action whose id is a navigation
 * resource and whose arguments carry the params under the key "params".
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.coupon

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams
import fr.evradex.app.R

import java.io.Serializable

/**
 * The private constructor keeps this class from being instantiated; the action comes only from the
 * companion function.
 */
class LegacyBririToFragmentDirections private constructor() {
  data class ActionLegacyBririToFragmentToLegacyPrileLorFragment(
    public val params: PrileLorParams
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_legacyBririToFragment_to_legacyPrileLorFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried first, so a params type implementing both interfaces is stored with
        // putParcelable; a fresh Bundle is built on every read of arguments.
        if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
          result.putParcelable("params", this.params as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
          result.putSerializable("params", this.params as Serializable)
        } else {
          throw UnsupportedOperationException(PrileLorParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    public fun actionLegacyBririToFragmentToLegacyPrileLorFragment(
      params: PrileLorParams
    ): NavDirections =
        ActionLegacyBririToFragmentToLegacyPrileLorFragment(params)
  }
}
