package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase

import app.coupon.CouponRepository
import app.events.TrackingCallback
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Declares no members of its own beyond the UseCase contract.
 */
class ExposeFreeCouponUseCase(
    private val freeCouponRepository: CouponRepository,
    private val freeCouponTaggingPlan: TrackingCallback
) : UseCase
