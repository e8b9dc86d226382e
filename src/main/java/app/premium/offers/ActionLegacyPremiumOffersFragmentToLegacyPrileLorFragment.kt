/*
 * Builds the Bundle for the navigation action from the offers screen to the PrileLor screen,
 * carrying a single params value under the key params.
 */
package app.premium.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.evradex.app.R
import java.io.Serializable

private data class ActionLegacyPremiumOffersFragmentToLegacyPrileLorFragment(
    val params: PrileLorParams
) : NavDirections {

    override val actionId: Int = R.id.action_legacyPremiumOffersFragment_to_legacyPrileLorFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The class is checked by reflection every time arguments is read. Parcelable wins
            // over Serializable, and a class that is neither makes the getter throw
            // UnsupportedOperationException.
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
