/*
 * Holds the single navigation action from the SaltoBririTo screen to the SaltoPrileLor screen,
 * pairing a fixed action id with one PrileLorParams value. Callers build the action with params,
 * and navigation reads actionId and arguments from it. arguments builds a new Bundle on every
 * read, and equality and hashing depend only on params.
 */
package fr.evradex.app.mobile.feature.premium.presentation.coupon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorParams
import fr.evradex.app.R
import java.io.Serializable

/**
 * The private constructor means the outer class is never instantiated; it only groups the nested
 * action class.
 */
class SaltoBririToFragmentDirections private constructor() {
  public class ActionSaltoBririToFragmentToSaltoPrileLorFragment(params: 
      PrileLorParams) : NavDirections {
    override val actionId: Int = 
      R.id.action_saltoBririToFragment_to_saltoPrileLorFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored with
        // putParcelable under "params"; a type that implements neither throws each time arguments
        // is read.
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
      other as ActionSaltoBririToFragmentToSaltoPrileLorFragment
      if (this.params != other.params) {
        return false
      }
      return true
    }

    /**
     * With only one field, the fold reduces to 31*0 + params.hashCode(), which is just the hash of
     * params.
     */
    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + (this.params.hashCode())
      return result
    }

    override fun toString(): String {
      return "ActionSaltoBririToFragmentToSaltoPrileLorFragment(params=${this.params})"
    }
  }
}
