/*
 * Describes the navigation action from the free coupon offer screen to the default PrileLor
 * screen. It carries one PrileLorParams value, which the arguments getter packs into a new Bundle
 * under the key "params".
 */
package app.premium.freecoupon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.evradex.app.R
import java.io.Serializable

data class ActionFreeCouponOfferFragmentToDefaultPrileLorFragment(
    val params: PrileLorParams

): NavDirections {
    override val actionId: Int = R.id.action_freeCouponOfferFragment_to_defaultPrileLorFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried before Serializable, so a type implementing both is stored with
            // putParcelable; an enum, being Serializable, takes the second branch.
            if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                result.putParcelable("params", this.params as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
                result.putSerializable("params", this.params as Serializable)
            } else {
                throw UnsupportedOperationException(PrileLorParams::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
