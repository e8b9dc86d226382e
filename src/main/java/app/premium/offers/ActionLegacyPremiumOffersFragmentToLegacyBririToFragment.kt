/*
 * Builds the Bundle for the navigation action from the offers screen to the BririTo screen,
 * identified by the action id from R. Each argument is stored under its own name as a Parcelable
 * or a Serializable, depending on which one its class implements. That check is made by reflection
 * every time arguments is read. argOrigin and argRequest must be one of the two, otherwise reading
 * arguments throws UnsupportedOperationException. argTheme may be null, and it is skipped without
 * error when its class is neither.
 */
package app.premium.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumSubscribeRequest
import fr.evradex.app.R
import java.io.Serializable

private data class ActionLegacyPremiumOffersFragmentToLegacyBririToFragment(
    val argOrigin: PremiumSubscriptionOrigin,
    val argRequest: PremiumSubscribeRequest.SubmittedCoupon,
    val argTheme: Offer.Extra.Theme?
) : NavDirections {

    override val actionId: Int = R.id.action_legacyPremiumOffersFragment_to_legacyBririToFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried first, so a class that implements both interfaces is stored with
            // putParcelable.
            if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                result.putParcelable("argOrigin", this.argOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                result.putSerializable("argOrigin", this.argOrigin as Serializable)
            } else {
                throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            if (Parcelable::class.java.isAssignableFrom(PremiumSubscribeRequest.SubmittedCoupon::class.java)) {
                result.putParcelable("argRequest", this.argRequest as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumSubscribeRequest.SubmittedCoupon::class.java)) {
                result.putSerializable("argRequest", this.argRequest as Serializable)
            } else {
                throw UnsupportedOperationException(PremiumSubscribeRequest.SubmittedCoupon::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // There is no else branch here: unlike the two arguments above, a Theme class that is
            // neither type leaves the key out of the Bundle instead of throwing.
            if (Parcelable::class.java.isAssignableFrom(Offer.Extra.Theme::class.java)) {
                result.putParcelable("argTheme", this.argTheme as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Offer.Extra.Theme::class.java)) {
                result.putSerializable("argTheme", this.argTheme as Serializable?)
            }

            return result
        }
}
