/*
 * Function object that forwards a login request to the nearest PremiumSubscriptionListener parent
 * or target; without one, the request is dropped.
 */
package bririto

import fr.m6.m6replay.fragment.findParentOrTarget
import premium.request.PremiumLoginRequest
import subscription3.PremiumSubscriptionListener

class CouponRequestHandler(private val controller: CouponController)
    : (PremiumLoginRequest) -> Unit {

    override fun invoke(request: PremiumLoginRequest) {
        controller.fragment.findParentOrTarget(PremiumSubscriptionListener::class.java)
                ?.navigateToOffers(request)
    }
}
