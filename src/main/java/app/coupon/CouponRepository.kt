package app.coupon

import fr.m6.m6replay.feature.premium.domain.freecoupon.model.FreeCoupon
import io.reactivex.rxjava3.core.Single
interface CouponRepository {
    /**
     * couponCode may be null here, while submitCoupon requires a non-null code.
     */
    fun fetchFreeCoupon(couponCode: String?): Single<FreeCoupon>
    fun submitCoupon(code: String, passSlug: String?): Single<String?>
}
