/*
 * Navigation action from the blocks offers screen to the free coupon submission screen, carrying a
 * coupon request and an optional origin. Each read of arguments builds a fresh Bundle. It writes
 * the request under argFreeCouponSubmissionRequest and the origin under argOrigin. Each value goes
 * in as Parcelable if its declared class implements it, and otherwise as Serializable.
 */
package app.premium.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import fr.evradex.app.R
import java.io.Serializable

data class ActionBlocksPremiumOffersFragmentToFreeCouponSubmissionFragment(
    val argFreeCouponSubmissionRequest: PremiumFreeCouponSubmissionRequest,
    val argOrigin: PremiumSubscriptionOrigin?
) : NavDirections {
    override val actionId: Int = R.id.action_blocksPremiumOffersFragment_to_freeCouponSubmissionFragment
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Parcelable is tried first, so a type implementing both is stored as Parcelable. A
            // type implementing neither throws UnsupportedOperationException on every read of
            // arguments.
            if (Parcelable::class.java.isAssignableFrom(PremiumFreeCouponSubmissionRequest::class.java)) {
                bundle.putParcelable("argFreeCouponSubmissionRequest", this.argFreeCouponSubmissionRequest as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumFreeCouponSubmissionRequest::class.java)) {
                bundle.putSerializable("argFreeCouponSubmissionRequest", this.argFreeCouponSubmissionRequest as Serializable)
            } else {
                throw UnsupportedOperationException(PremiumFreeCouponSubmissionRequest::class.java.name +
                        " must implement Parcelable or Serializable or must" +
                        " be an Enum.")
            }
            // argOrigin may be null. The nullable cast passes null through, so the argOrigin key
            // is still written, holding null, rather than being left out.
            if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                bundle.putParcelable("argOrigin", this.argOrigin as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                bundle.putSerializable("argOrigin", this.argOrigin as Serializable?)
            } else {
                throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must" +
                        " be an Enum.")
            }
            return bundle
        }
}
