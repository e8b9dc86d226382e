package tagging

/**
 * Analytics events of the free coupon flow: exposing a coupon (looking it up) and consuming it.
 * errorCode is the API error code's raw name, or the error's message when there is none.
 */
interface FreeCouponTaggingPlan {
    fun reportFreeCouponExposeSuccess(couponCode: String)

    fun reportFreeCouponExposeError(couponCode: String, errorCode: String)

    fun reportFreeCouponConsumeSuccess(couponCode: String)

    fun reportFreeCouponConsumeError(couponCode: String, errorCode: String)
}
