package app.coupon

import fr.m6.m6replay.feature.premium.domain.freecoupon.model.FreeCoupon
import g10.t_2

interface CouponRepository {
    /**
     * couponCode may be null here, while submitCoupon requires a non-null code.
     */
    fun fetchFreeCoupon(couponCode: String?): t_2<FreeCoupon>
    fun submitCoupon(code: String, passSlug: String?): t_2<String?>
}
