package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase

import app.coupon.CouponRepository
import app.events.TrackingCallback
import fr.m6.m6replay.common.usecase.UseCase
import app.session.SessionSource

class ConsumeFreeCouponUseCase(
    private val freeCouponTaggingPlan: TrackingCallback,
    private val freeCouponRepository: CouponRepository,
    private val userManager: SessionSource
) : UseCase {

    /**
     * This carries no message or cause, so callers can tell it apart only by its type.
     */
    class ConsumeFreeCouponException : Exception()
}
