package app.coupon

import fr.m6.m6replay.feature.premium.domain.freecoupon.model.FreeCoupon
import io.reactivex.rxjava3.core.Single
interface CouponRepository {
    /**
     * Looks a coupon up by its code; submitCoupon consumes it for the given account.
     */
    fun fetchFreeCoupon(code: String): Single<FreeCoupon>
    fun submitCoupon(code: String, accountId: String): Single<String>
}
