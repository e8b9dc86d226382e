/*
 * Navigation action to the default PrileLor screen that carries one PrileLorParams under the key
 * params. Each read of arguments builds a new Bundle.
 */
package app.premium.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.evradex.app.R
import java.io.Serializable

data class ActionBlocksPremiumOffersFragmentToDefaultPrileLorFragment(
    val params: PrileLorParams
) : NavDirections {
    override val actionId: Int = R.id.action_blocksPremiumOffersFragment_to_defaultPrileLorFragment
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The branch is chosen from the declared class, not from the value. Parcelable wins
            // over Serializable, and a class implementing neither throws
            // UnsupportedOperationException whenever arguments is read.
            if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                bundle.putParcelable("params", params as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                bundle.putSerializable("params", params as Serializable)
            } else {
                throw UnsupportedOperationException(PrileLorParams::class.java.name +
                        " must implement Parcelable or Serializable or must" +
                        " be an Enum.")
            }
            return bundle
        }
}
