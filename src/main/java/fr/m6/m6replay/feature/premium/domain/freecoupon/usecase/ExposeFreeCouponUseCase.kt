package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase

import app.coupon.CouponRepository
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiErrorException
import fr.m6.m6replay.feature.premium.domain.freecoupon.model.FreeCoupon
import io.reactivex.rxjava3.core.Single
import tagging.FreeCouponTaggingPlan

/**
 * Looks a free coupon up by its code (param), and reports the outcome.
 */
class ExposeFreeCouponUseCase(
    val freeCouponRepository: CouponRepository,
    val freeCouponTaggingPlan: FreeCouponTaggingPlan
) : UseCase<String, Single<FreeCoupon>> {

    /**
     * An error is reported by the API error code's raw name, or by its message.
     */
    override fun execute(param: String): Single<FreeCoupon> =
        freeCouponRepository.fetchFreeCoupon(param)
            .doOnSuccess { freeCouponTaggingPlan.reportFreeCouponExposeSuccess(param) }
            .doOnError {
                freeCouponTaggingPlan.reportFreeCouponExposeError(
                    param,
                    (it as? FreeCouponApiErrorException)?.apiError?.code?.rawName ?: it.localizedMessage.orEmpty()
                )
            }
}
