/*
 * Describes navigation to the free coupon submission screen, holding a submission request and an
 * origin. Each read of arguments builds a fresh Bundle with the request under
 * "argFreeCouponSubmissionRequest" and the origin under "argOrigin". Each value passes through its
 * own Parcelable-then-Serializable test, and toString reports both under those key names.
 */
package app.premium.restriction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest
import fr.evradex.app.R
import java.io.Serializable

data class ActionToFreeCouponSubmissionFragment(
    val freeCouponSubmissionRequest: PremiumFreeCouponSubmissionRequest,
    val origin: PremiumSubscriptionOrigin
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_defaultPremiumOffersFragment_to_freeCouponSubmissionFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared class, not the instance, so the branch is fixed for
            // every call, and a class implementing both interfaces goes in as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(PremiumFreeCouponSubmissionRequest::class.java)) {
                result.putParcelable("argFreeCouponSubmissionRequest", this.freeCouponSubmissionRequest as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumFreeCouponSubmissionRequest::class.java)) {
                result.putSerializable("argFreeCouponSubmissionRequest", this.freeCouponSubmissionRequest as? Serializable)
            } else {
                throw UnsupportedOperationException(PremiumFreeCouponSubmissionRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The origin is written only after the request succeeds, so if both types failed the
            // test the exception would name the request type.
            if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                result.putParcelable("argOrigin", this.origin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                result.putSerializable("argOrigin", this.origin as Serializable)
            } else {
                throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionDefaultPremiumOffersFragmentToFreeCouponSubmissionFragment(argFreeCouponSubmissionRequest=$freeCouponSubmissionRequest, argOrigin=$origin)"
}
