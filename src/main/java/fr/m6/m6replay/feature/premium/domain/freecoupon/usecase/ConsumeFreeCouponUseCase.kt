package fr.m6.m6replay.feature.premium.domain.freecoupon.usecase

import app.coupon.CouponRepository
import fr.m6.m6replay.common.usecase.UseCase
import app.session.SessionSource
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiErrorException
import io.reactivex.rxjava3.core.Single
import tagging.FreeCouponTaggingPlan

/**
 * Consumes a free coupon (param is its code) for the current account, and reports the outcome.
 */
class ConsumeFreeCouponUseCase(
    private val freeCouponTaggingPlan: FreeCouponTaggingPlan,
    private val freeCouponRepository: CouponRepository,
    private val userManager: SessionSource
) : UseCase<String, Single<String>> {

    /**
     * With no current account, consumption fails with ConsumeFreeCouponException and nothing is
     * sent. An error is reported by the API error code's raw name, or by its message.
     */
    override fun execute(param: String): Single<String> {
        val uid = userManager.currentUserInfo()?.uid ?: return Single.error(ConsumeFreeCouponException())
        return freeCouponRepository.submitCoupon(param, uid)
            .doOnSuccess { freeCouponTaggingPlan.reportFreeCouponConsumeSuccess(param) }
            .doOnError {
                freeCouponTaggingPlan.reportFreeCouponConsumeError(
                    param,
                    (it as? FreeCouponApiErrorException)?.apiError?.code?.rawName ?: it.localizedMessage.orEmpty()
                )
            }
    }

    /**
     * This carries no message or cause, so callers can tell it apart only by its type.
     */
    class ConsumeFreeCouponException : Exception()
}
