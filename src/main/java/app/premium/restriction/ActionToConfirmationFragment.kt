/*
 * Describes one navigation action that carries a PrileLorParams value, and each read of arguments
 * builds a new Bundle holding that value under the key "params".
 */
package app.premium.restriction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.evradex.app.R
import java.io.Serializable

data class ActionToConfirmationFragment(
    val params: PrileLorParams
) : NavDirections {
    override val actionId: Int = R.id.action_defaultPremiumOffersFragment_to_defaultPrileLorFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test looks at the declared class, not the runtime value, so every call takes the
            // same branch, and a type that implements both interfaces is stored as Parcelable
            // because that check comes first.
            if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                result.putParcelable("params", params as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                result.putSerializable("params", params as Serializable)
            } else {
                throw UnsupportedOperationException(PrileLorParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionDefaultPremiumOffersFragmentToDefaultPrileLorFragment(params=$params)"
}
