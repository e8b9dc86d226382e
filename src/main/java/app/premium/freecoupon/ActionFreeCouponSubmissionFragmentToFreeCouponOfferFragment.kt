/*
 * Describes the navigation action from the free coupon submission screen to the free coupon offer
 * screen, holding the four values that become that screen's arguments. Reading arguments builds a
 * fresh Bundle and writes each value under a key named after its property, trying Parcelable first
 * and Serializable second. FreeCouponOfferFragmentArgs.fromBundle reads these same four keys back,
 * so a renamed key or property here must be changed there too.
 */
package app.premium.freecoupon

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import java.io.Serializable

/** Navigation action to an offer associated with a free coupon. */
data class ActionFreeCouponSubmissionFragmentToFreeCouponOfferFragment(
    val argOrigin: PremiumSubscriptionOrigin,
    val argRequestedOffers : RequestedOffers,
    val argLegacyOrigin: Origin,
    val argFreeCouponOfferRequest: PremiumFreeCouponOfferConfirmationRequest
) : NavDirections {
    /**
     * Resource id of the action in the navigation graph; NavController.navigate looks the action
     * up by this id and throws IllegalArgumentException if the current destination cannot reach
     * it.
     */
    override val actionId: Int = R.id.action_freeCouponSubmissionFragment_to_freeCouponOfferFragment

    /**
     * A getter, not a stored Bundle: each access allocates a new Bundle, so changes made to a
     * returned Bundle never reach this object or later reads.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // All four type checks test the declared class, so the chosen branch is fixed per
            // type; a type implementing neither interface makes the getter throw
            // UnsupportedOperationException before any Bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                result.putParcelable("argOrigin", this.argOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                result.putSerializable("argOrigin", this.argOrigin as Serializable)
            } else {
                throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
                result.putParcelable("argRequestedOffers", this.argRequestedOffers as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
                result.putSerializable("argRequestedOffers", this.argRequestedOffers as Serializable)
            } else {
                throw UnsupportedOperationException(RequestedOffers::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Origin::class.java)) {
                result.putParcelable("argLegacyOrigin", this.argLegacyOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                result.putSerializable("argLegacyOrigin", this.argLegacyOrigin as Serializable)
            } else {
                throw UnsupportedOperationException(Origin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(PremiumFreeCouponOfferConfirmationRequest::class.java)) {
                result.putParcelable("argFreeCouponOfferRequest", this.argFreeCouponOfferRequest as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumFreeCouponOfferConfirmationRequest::class.java)) {
                result.putSerializable("argFreeCouponOfferRequest", this.argFreeCouponOfferRequest as Serializable)
            } else {
                throw UnsupportedOperationException(PremiumFreeCouponOfferConfirmationRequest::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The Bundle now holds exactly four entries, one per constructor property.
            return result
        }
}
